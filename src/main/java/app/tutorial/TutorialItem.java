/*
 * Holds one tutorial page's data: two drawable resource IDs and a comment, serializable so it can
 * travel in a fragment's argument bundle.
 */
package app.tutorial;

import java.io.Serializable;

public class TutorialItem implements Serializable {

    public TutorialItem(int yesResId, int noResId, String comment) {
        this.yesResId = yesResId;
        this.noResId = noResId;
        this.comment = comment;
    }

    public int yesResId;

    public int noResId;

    public String comment;
}
