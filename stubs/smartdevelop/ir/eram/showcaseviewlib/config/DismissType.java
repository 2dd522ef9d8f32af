// Stand-in for the GuideView showcase library (not served): how a guide is closed.
package smartdevelop.ir.eram.showcaseviewlib.config;

public enum DismissType {
    /** A tap anywhere outside the message box closes the guide. */
    outside
}
