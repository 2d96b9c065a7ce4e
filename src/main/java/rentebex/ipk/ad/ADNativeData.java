package rentebex.ipk.ad;

/**
 * A native ad's content: its image as a local file, title and text.
 */
public class ADNativeData {
    /**
     * No constructor, so each field stays null until set.
     */
    public String imagePath;
    public String title;
    public String content;
}
