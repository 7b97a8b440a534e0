package c.d;

/**
 * A phrase of the yes/no game: its text and the share of people, in percent, who answer yes.
 */
public class f {
    public String b;
    public int c;

    public f(String b, int c) {
        this.b = b;
        this.c = c;
    }
}
