package app.common;

import com.plumillonforge.android.chipview.Chip;

/**
 * One chip of text. status 1 marks a chip that asks for attention; action names what tapping it
 * does (1 confirm a reservation, 2 send, 3 receive); both are null for a plain tag.
 */
public class ChipItem implements Chip {
    public final String text;
    public Integer status;
    public Integer action;

    public ChipItem(String text) {
        this.text = text;
    }

    public ChipItem(String text, Integer status, Integer action) {
        this.text = text;
        this.status = status;
        this.action = action;
    }

    @Override
    public String getText() {
        return text;
    }
}
