package officialdoc.module.core.content;

/** One document: its text and image; width and height (px) are the size its shared image is drawn at. */
public class DocItem {
    public int id;
    public String content;
    public int width;
    public int height;
    public int imageRes;

    public DocItem(int id, String content, int width, int height, int imageRes) {
        this.id = id;
        this.content = content;
        this.width = width;
        this.height = height;
        this.imageRes = imageRes;
    }
}
