/*
 * RequestOptions subclass that overrides the chainable instance methods only to narrow their
 * return type, so a chain begun on a GlideRequestOptions stays that type. Each override calls the
 * base and casts the result. The casts hold because the base methods return either this object or,
 * once auto-clone is on, a copy made through clone(), which keeps the runtime class.
 * GlideRequestManager relies on this to keep its stored default options of this type.
 */
package app.di.modules;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * {@link RequestOptions} whose chained calls return this type.
 */
public final class GlideRequestOptions extends RequestOptions implements Cloneable {
    @Override
    public GlideRequestOptions fallback(int resourceId) {
        // The fallback is shown when the model is null, unlike error, which is shown when a load
        // fails.
        return (GlideRequestOptions) super.fallback(resourceId);
    }

    @Override
    public GlideRequestOptions override(int size) {
        // Uses one value for both dimensions: override(200) targets 200 by 200 pixels.
        return (GlideRequestOptions) super.override(size);
    }

    @Override
    public GlideRequestOptions disallowHardwareConfig() {
        return (GlideRequestOptions) super.disallowHardwareConfig();
    }

    @Override
    public <Y> GlideRequestOptions optionalTransform(Class<Y> resourceClass,
                                                     Transformation<Y> transformation) {
        // Unlike transform, an optional transformation is skipped, rather than failing the load,
        // when the resource class has no matching transformation.
        return (GlideRequestOptions) super.optionalTransform(resourceClass, transformation);
    }

    @Override
    public GlideRequestOptions circleCrop() {
        // Applied as a required transformation; optionalCircleCrop is the variant that tolerates
        // resources it cannot transform.
        return (GlideRequestOptions) super.circleCrop();
    }

    @Override
    public GlideRequestOptions downsample(DownsampleStrategy strategy) {
        return (GlideRequestOptions) super.downsample(strategy);
    }

    @Override
    public GlideRequestOptions autoClone() {
        // Locks these options and makes each later mutating call act on a clone, leaving this
        // instance unchanged. That clone path is why clone() must keep returning this type.
        return (GlideRequestOptions) super.autoClone();
    }

    @Override
    public GlideRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideRequestOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    public GlideRequestOptions encodeFormat(Bitmap.CompressFormat format) {
        return (GlideRequestOptions) super.encodeFormat(format);
    }

    @Override
    public GlideRequestOptions skipMemoryCache(boolean skip) {
        return (GlideRequestOptions) super.skipMemoryCache(skip);
    }

    @Override
    public GlideRequestOptions placeholder(int resourceId) {
        return (GlideRequestOptions) super.placeholder(resourceId);
    }

    @Override
    public GlideRequestOptions optionalCircleCrop() {
        return (GlideRequestOptions) super.optionalCircleCrop();
    }

    @Override
    public GlideRequestOptions error(int resourceId) {
        return (GlideRequestOptions) super.error(resourceId);
    }

    @Override
    public GlideRequestOptions dontTransform() {
        // Drops any transformations set earlier in the chain, including crops from centerCrop or
        // fitCenter.
        return (GlideRequestOptions) super.dontTransform();
    }

    @Override
    public GlideRequestOptions theme(Resources.Theme theme) {
        return (GlideRequestOptions) super.theme(theme);
    }

    @Override
    public GlideRequestOptions transform(Transformation<Bitmap> transformation) {
        return (GlideRequestOptions) super.transform(transformation);
    }

    @Override
    public GlideRequestOptions placeholder(Drawable drawable) {
        return (GlideRequestOptions) super.placeholder(drawable);
    }

    @Override
    public GlideRequestOptions dontAnimate() {
        return (GlideRequestOptions) super.dontAnimate();
    }

    @Override
    public GlideRequestOptions decode(Class<?> resourceClass) {
        // Sets the resource class the decoder should produce, such as Bitmap.class.
        return (GlideRequestOptions) super.decode(resourceClass);
    }

    @Override
    public GlideRequestOptions useUnlimitedSourceGeneratorsPool(boolean flag) {
        return (GlideRequestOptions) super.useUnlimitedSourceGeneratorsPool(flag);
    }

    @Override
    public GlideRequestOptions encodeQuality(int quality) {
        // Quality is a 0 to 100 compression level used when encoding Bitmaps, and encodeFormat
        // chooses the format.
        return (GlideRequestOptions) super.encodeQuality(quality);
    }

    @Override
    public GlideRequestOptions optionalFitCenter() {
        return (GlideRequestOptions) super.optionalFitCenter();
    }

    @Override
    public GlideRequestOptions optionalTransform(Transformation<Bitmap> transformation) {
        return (GlideRequestOptions) super.optionalTransform(transformation);
    }

    @Override
    public GlideRequestOptions sizeMultiplier(float multiplier) {
        // The base rejects multipliers outside 0 to 1 with IllegalArgumentException. For example,
        // 0.5 on a 400 by 300 target loads at 200 by 150.
        return (GlideRequestOptions) super.sizeMultiplier(multiplier);
    }

    @Override
    public <Y> GlideRequestOptions transform(Class<Y> resourceClass,
                                             Transformation<Y> transformation) {
        return (GlideRequestOptions) super.transform(resourceClass, transformation);
    }

    @Override
    public GlideRequestOptions clone() {
        // Object.clone keeps the runtime class, so this cast cannot fail. The base clone copies
        // the option and transformation maps and clears the lock and auto-clone flags, so the copy
        // can be changed freely.
        return (GlideRequestOptions) super.clone();
    }

    @Override
    public GlideRequestOptions priority(Priority priority) {
        return (GlideRequestOptions) super.priority(priority);
    }

    @Override
    public GlideRequestOptions lock() {
        // After locking, mutating calls throw IllegalStateException unless autoClone was used;
        // clone() gives an unlocked copy.
        return (GlideRequestOptions) super.lock();
    }

    @Override
    public GlideRequestOptions centerCrop() {
        return (GlideRequestOptions) super.centerCrop();
    }

    @Override
    public GlideRequestOptions apply(BaseRequestOptions<?> options) {
        // Copies onto this object the settings that the argument explicitly set, and the
        // argument's value wins where both set one. GlideRequestManager uses this to convert plain
        // RequestOptions.
        return (GlideRequestOptions) super.apply(options);
    }

    @Override
    public GlideRequestOptions override(int width, int height) {
        // Width and height are in pixels; Target.SIZE_ORIGINAL loads at the source size.
        return (GlideRequestOptions) super.override(width, height);
    }

    @Override
    public GlideRequestOptions format(DecodeFormat format) {
        return (GlideRequestOptions) super.format(format);
    }

    @Override
    public GlideRequestOptions fallback(Drawable drawable) {
        return (GlideRequestOptions) super.fallback(drawable);
    }

    @Override
    public <Y> GlideRequestOptions set(Option<Y> option, Y value) {
        // Stores a typed Option read by decoders and encoders. The generic Y ties the value's type
        // to the option's type.
        return (GlideRequestOptions) super.set(option, value);
    }

    @Override
    @SafeVarargs
    public final GlideRequestOptions transform(Transformation<Bitmap>... transformations) {
        // @SafeVarargs is only allowed on final, static or private methods, hence final even
        // inside a final class. The transformations are applied in order, each to the previous
        // one's output.
        return (GlideRequestOptions) super.transform(transformations);
    }

    @Override
    public GlideRequestOptions centerInside() {
        return (GlideRequestOptions) super.centerInside();
    }

    @Override
    public GlideRequestOptions frame(long frameTimeMicros) {
        // Time is in microseconds and selects which video frame to decode, so 2 seconds is
        // 2000000.
        return (GlideRequestOptions) super.frame(frameTimeMicros);
    }

    @Override
    public GlideRequestOptions signature(Key key) {
        // The signature key becomes part of the cache key, so changing it bypasses results cached
        // earlier for the same model.
        return (GlideRequestOptions) super.signature(key);
    }

    @Override
    public GlideRequestOptions useAnimationPool(boolean flag) {
        return (GlideRequestOptions) super.useAnimationPool(flag);
    }

    @Override
    public GlideRequestOptions onlyRetrieveFromCache(boolean flag) {
        // When true, the load fails instead of fetching from the source if the resource is not
        // already cached.
        return (GlideRequestOptions) super.onlyRetrieveFromCache(flag);
    }

    @Override
    public GlideRequestOptions timeout(int timeoutMs) {
        // The timeout is in milliseconds and applies to network fetches by the HTTP loader.
        return (GlideRequestOptions) super.timeout(timeoutMs);
    }

    @Override
    public GlideRequestOptions optionalCenterInside() {
        return (GlideRequestOptions) super.optionalCenterInside();
    }

    @Override
    public GlideRequestOptions error(Drawable drawable) {
        return (GlideRequestOptions) super.error(drawable);
    }

    @Override
    public GlideRequestOptions optionalCenterCrop() {
        return (GlideRequestOptions) super.optionalCenterCrop();
    }

    @Override
    @Deprecated
    @SafeVarargs
    public final GlideRequestOptions transforms(Transformation<Bitmap>... transformations) {
        // Mirrors the deprecated base method; it is final for the same @SafeVarargs rule as
        // transform.
        return (GlideRequestOptions) super.transforms(transformations);
    }

    @Override
    public GlideRequestOptions fitCenter() {
        return (GlideRequestOptions) super.fitCenter();
    }
}
