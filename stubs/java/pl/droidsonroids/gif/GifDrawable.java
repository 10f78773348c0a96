// Stand-in for android-gif-drawable's GifDrawable (its native decoder does not load here):
// shows the GIF's first frame and counts loops of a fixed length, telling the listeners
// after each loop until the loop count is reached.
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GifDrawable extends BitmapDrawable {
    static final long LOOP_MS = 1000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AnimationListener> listeners = new ArrayList<>();
    private int loopCount, loopsDone;
    private boolean recycled;

    public GifDrawable(Resources res, int id) throws IOException {
        super(res, decode(res, id));
        handler.postDelayed(this::loopEnded, LOOP_MS);
    }

    private static Bitmap decode(Resources res, int id) throws IOException {
        Bitmap b = BitmapFactory.decodeResource(res, id);
        if (b == null) throw new IOException("cannot decode resource " + id);
        return b;
    }

    private void loopEnded() {
        if (recycled) return;
        loopsDone++;
        for (AnimationListener l : new ArrayList<>(listeners)) l.onAnimationCompleted(loopsDone - 1);
        if (loopCount == 0 ? !listeners.isEmpty() : loopsDone < loopCount) handler.postDelayed(this::loopEnded, LOOP_MS);
    }

    /** 0 loops forever. */
    public void setLoopCount(int loopCount) { this.loopCount = loopCount; }

    public int getLoopCount() { return loopCount; }

    public void addAnimationListener(AnimationListener listener) { listeners.add(listener); }

    public void recycle() {
        recycled = true;
        handler.removeCallbacksAndMessages(null);
        getBitmap().recycle();
    }
}
