package com.elrodex.romantic.love.photoframe.classes;

/**
 * Holds a fixed table of resource ids.
 */
public class FontNames {
    
    /**
     * Resource ids, in lookup order.
     */
    public static int[] viewIds = {
            2131296263,
            2131296270,
            2131296271,
            2131296272,
            2131296273,
            2131296274,
            2131296275,
            2131296276,
            2131296277,
            2131296264,
            2131296265,
            2131296266,
            2131296267,
            2131296268,
            2131296269
    };

}
