package c.d;

/**
 * A phrase of the yes/no game: its text and the share of people, in percent, who answer yes.
 */
public class f {
    public String text;
    public int yesPercent;

    public f(String text, int yesPercent) {
        this.text = text;
        this.yesPercent = yesPercent;
    }
}
