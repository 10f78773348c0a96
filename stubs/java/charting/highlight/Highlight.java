// Part of the stand-in for the repackaged MPAndroidChart ("charting"), in its plainest working form.
package charting.highlight;

/** A selected value: its x, y, data set and where it was drawn. */
public class Highlight {
    private final float x, y;
    private final int dataSetIndex;
    private float drawX, drawY;

    public Highlight(float x, float y, int dataSetIndex) {
        this.x = x;
        this.y = y;
        this.dataSetIndex = dataSetIndex;
    }

    public float getX() { return x; }

    public float getY() { return y; }

    public int getDataSetIndex() { return dataSetIndex; }

    public void setDraw(float x, float y) {
        drawX = x;
        drawY = y;
    }

    public float getDrawX() { return drawX; }

    public float getDrawY() { return drawY; }

    public boolean equalTo(Highlight h) { return h != null && h.x == x && h.y == y && h.dataSetIndex == dataSetIndex; }
}
