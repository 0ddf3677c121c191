package app.zoom;

import static org.junit.Assert.assertEquals;

import android.graphics.RectF;
import android.view.View;

import com.ixigua.touchtileimageview.TouchTileImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The picture view fits the image in itself and bounds the zoom by its fit matrices. */
@RunWith(RobolectricTestRunner.class)
public class TouchBaseImageViewTest {
    @Test
    public void aWideImageFitsTheViewAndZoomsFromFourFifthsOfTheFitToOneAndAHalfTimesTheFullHeight() {
        TouchTileImageView view = new TouchTileImageView(RuntimeEnvironment.getApplication());
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 800);
        view.setImageAspectRatio(2f); // 4000 x 2000

        // fitted whole: scale 0.1, centred (400 x 200 in the middle of 400 x 800)
        assertEquals(new RectF(0, 300, 400, 500), view.getMiniBaseDisplayRect());
        assertEquals(0.08f, view.minScale, 1e-5f);
        // the view's full height needs scale 0.4; the limit is 1.5 times that
        assertEquals(0.6f, view.maxScale, 1e-5f);
    }
}
