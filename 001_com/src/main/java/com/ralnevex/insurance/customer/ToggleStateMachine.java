/*
 * Holds an integer state that starts at 1. apply maps that state onto three holder attributes
 * whose ids the subclass supplies. For a known state, at most one attribute is set true and the
 * others false: 2 sets normal, 3 sets focused and 4 sets selected, while 1 clears all three.
 */
package com.ralnevex.insurance.customer;

/**
 * State machine to handle toggle state changes.
 */
public abstract class ToggleStateMachine {

    public int state = 1;
    public boolean enabled = false;

    public int getState() {
        return state;
    }

    public void setState(final int state) {
        this.state = state;
    }

    public abstract int getDefaultValue();

    public abstract int getFocusedValue();

    public abstract int getNormalValue();

    public abstract int getSelectedValue();

    public void apply(final BaseViewHolder3 holder) {
        // Any other state leaves the holder unchanged.
        switch (state) {
            case 1:
                applyNormal(holder, false);
                applyFocused(holder, false);
                applySelected(holder, false);
                break;
            case 3:
                applyNormal(holder, false);
                applyFocused(holder, true);
                applySelected(holder, false);
                break;
            case 2:
                applyNormal(holder, true);
                applyFocused(holder, false);
                applySelected(holder, false);
                break;
            case 4:
                applyNormal(holder, false);
                applyFocused(holder, false);
                applySelected(holder, true);
                break;
        }
    }

    public final void applyNormal(final BaseViewHolder3 holder, final boolean value) {
        holder.setAttribute(getNormalValue(), value);
    }

    public final void applyFocused(final BaseViewHolder3 holder, final boolean value) {
        holder.setAttribute(getFocusedValue(), value);
    }

    public final void applySelected(final BaseViewHolder3 holder, final boolean value) {
        int selectedValue = getSelectedValue();
        // A selected id of 0 means the subclass has no selected attribute, so nothing is written
        // for it; the normal and focused ids are always written.
        if (selectedValue != 0) {
            holder.setAttribute(selectedValue, value);
        }
    }
}
