// Part of the stand-in for the repackaged MPAndroidChart ("charting"), in its plainest working form.
package charting.utils;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

/** A bar fill: a vertical gradient from startColor (top) to endColor (bottom). */
public class Fill {
    private final int startColor, endColor;

    public Fill(int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
    }

    public void fillRect(Canvas c, Paint paint, float left, float top, float right, float bottom) {
        Shader old = paint.getShader();
        paint.setShader(new LinearGradient(left, top, left, bottom, startColor, endColor, Shader.TileMode.MIRROR));
        c.drawRect(left, top, right, bottom, paint);
        paint.setShader(old);
    }
}
