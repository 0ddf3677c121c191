/*
 * Kotlin extension properties on Activity that look up each homework_photo_take view by id on
 * every read, with no caching. Each uses !!, so reading one from an activity whose layout lacks
 * that id throws NullPointerException.
 */
package kotlinx.android.synthetic.main.homework_photo_take

import android.app.Activity
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.sunfusheng.marqueeview.MarqueeView
import com.welsato.android.h.parent.watch.R
import com.welsato.common.camera.sdk.CameraView

// The views of homework_photo_take that PhotoTakeActivity names (what the synthetic plugin made).
val Activity.camera_view: CameraView get() = findViewById<CameraView>(R.id.camera_view)!!
val Activity.mask: View get() = findViewById<View>(R.id.mask)!!
val Activity.photo_load: ImageView get() = findViewById<ImageView>(R.id.photo_load)!!
val Activity.searching: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.searching)!!
val Activity.network_error: View get() = findViewById<View>(R.id.network_error)!!
val Activity.no_hand_writing: View get() = findViewById<View>(R.id.no_hand_writing)!!
val Activity.empty_result: View get() = findViewById<View>(R.id.empty_result)!!
/**
 * If the layout declares a different view class under this id, the getter fails with
 * ClassCastException.
 */
val Activity.hint: MarqueeView get() = findViewById<MarqueeView>(R.id.hint)!!
val Activity.open_camera_notice: View get() = findViewById<View>(R.id.open_camera_notice)!!
val Activity.blur_screen: View get() = findViewById<View>(R.id.blur_screen)!!
