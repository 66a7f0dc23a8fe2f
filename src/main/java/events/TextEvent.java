/*
 * Event object with text fixed at construction and mutable selected and label fields.
 */
package events;

public class TextEvent {

    public String text;

    public boolean selected;

    public String label;


    public TextEvent(String text) {
        this.text = text;
    }

}
