/*
 * Holds the text of one suggestion and a mutable selected flag. equals and hashCode both use the
 * text and the flag, so toggling setSelected changes equality and the hash.
 */
package app.rating;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.Objects;

public final class Suggestion {
    private boolean selected;
    private final String text;

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Suggestion)) {
            return false;
        }
        Suggestion suggestion = (Suggestion) obj;
        return Objects.equals(this.text, suggestion.text) && this.selected == suggestion.selected;
    }

    public final String getText() {
        return this.text;
    }

    public int hashCode() {
        // The text hash is times 31 plus 1 when selected: text hash 10 and selected gives 311, and
        // unselected gives 310.
        int result = this.text.hashCode() * 31;
        boolean isSelected = this.selected;
        int selectedHash = isSelected ? 1 : 0;
        if (isSelected) {
            selectedHash = 1;
        }
        return result + selectedHash;
    }

    public final boolean isSelected() {
        return this.selected;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String toString() {
        return "Suggestions(text=" + this.text + ", selected=" + this.selected + ')';
    }

    public Suggestion(String text, boolean selected) {
        this.text = text;
        this.selected = selected;
    }

    /**
     * When bit 2 is set in mask, selected is forced to false: mask 2 gives false and mask 0 keeps
     * the passed value.
     */
    public Suggestion(String text, boolean selected, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this(text, (mask & 2) != 0 ? false : selected);
    }
}
