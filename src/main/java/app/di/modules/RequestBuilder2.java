/*
 * Wraps Glide's RequestBuilder so that the chained option calls overridden here return a
 * RequestBuilder2 instead of the base type, letting callers keep the subclass type through a
 * fluent chain. Each override forwards to the same superclass method and casts the result. No
 * state is added, so every option, model and listener lives in the inherited builder. The copy
 * constructor lets a builder of another transcode type be derived from an existing one, which
 * getDownloadOnlyRequest relies on. A superclass method that returns the builder but is not
 * overridden here drops a chain back to the base type.
 */
package app.di.modules;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;
import java.net.URL;

/**
 * TranscodeType is the resource type each finished load hands to its target, such as Drawable,
 * Bitmap or File; it is fixed at construction and none of the overrides change it.
 */
public  class RequestBuilder2<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable{

    /**
     * Copies the state of another builder, whatever its transcode type, into a new builder that
     * produces transcodeClass; getDownloadOnlyRequest uses this to turn the current request into
     * one that yields a File.
     */
    public RequestBuilder2(Class<TranscodeType> transcodeClass, RequestBuilder<?> other){
        super(transcodeClass, other);
    }

    /**
     * Creates a builder with no model yet, bound to the Glide instance and to the request manager
     * whose lifecycle governs the loads it starts.
     */
    public RequestBuilder2(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context){
        super(glide, requestManager, transcodeClass, context);
    }

    // region attr
    @Override
    public RequestBuilder2<TranscodeType> error(RequestBuilder<TranscodeType> errorBuilder) {
        // The cast succeeds only while the superclass returns this builder or a clone of it; if it
        // returned a fresh base RequestBuilder, this line and every matching line below would
        // throw ClassCastException.
        return (RequestBuilder2<TranscodeType>) super.error(errorBuilder);
    }

    @Override
    public RequestBuilder2<TranscodeType> load(@Nullable Object model) {
        // Accepts any model type Glide has a loader for; a null model is allowed and makes the
        // request show the fallback drawable, or the error drawable if no fallback is set.
        return (RequestBuilder2<TranscodeType>) super.load(model);
    }

    @Override
    public RequestBuilder2<TranscodeType> disallowHardwareConfig() {
        return (RequestBuilder2<TranscodeType>) super.disallowHardwareConfig();
    }

    @Override
    public RequestBuilder2<TranscodeType> load(@Nullable Integer resourceId) {
        return (RequestBuilder2<TranscodeType>) super.load(resourceId);
    }

    @Override
    public RequestBuilder2<TranscodeType> transition(
            @NonNull TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        return (RequestBuilder2<TranscodeType>) super.transition(transitionOptions);
    }

    @Override
    public RequestBuilder2<TranscodeType> circleCrop() {
        return (RequestBuilder2<TranscodeType>) super.circleCrop();
    }

    @Override
    public RequestBuilder2<TranscodeType> downsample(DownsampleStrategy strategy) {
        return (RequestBuilder2<TranscodeType>) super.downsample(strategy);
    }

    @Override
    public RequestBuilder2<TranscodeType> apply(BaseRequestOptions<?> requestOptions) {
        // Merges the given options into this builder's options; it is overridden so that
        // getDownloadOnlyRequest can chain apply on a new RequestBuilder2 and still get the
        // subclass type without a cast.
        return (RequestBuilder2<TranscodeType>) super.apply(requestOptions);
    }

    @Override
    public RequestBuilder2<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy) {
        return (RequestBuilder2<TranscodeType>) super.diskCacheStrategy(strategy);
    }

    @Override
    public RequestBuilder2<TranscodeType> encodeFormat(@NonNull Bitmap.CompressFormat encodeFormat) {
        return (RequestBuilder2<TranscodeType>) super.encodeFormat(encodeFormat);
    }

    @Override
    public RequestBuilder2<TranscodeType> transform(Transformation<Bitmap>... transformations) {
        // Several transformations are combined and run in the order given, so the output of one is
        // the input of the next.
        return (RequestBuilder2<TranscodeType>) super.transform(transformations);
    }

    @Override
    public RequestBuilder2<TranscodeType> thumbnail(
            float sizeMultiplier) {
        // Loads the same model at a fraction of the target size as a thumbnail; the superclass
        // rejects multipliers outside the range 0 to 1.
        return (RequestBuilder2<TranscodeType>) super.thumbnail(sizeMultiplier);
    }

    @Override
    public RequestBuilder2<TranscodeType> useUnlimitedSourceGeneratorsPool(boolean flag) {
        return (RequestBuilder2<TranscodeType>) super.useUnlimitedSourceGeneratorsPool(flag);
    }

    @Override
    public RequestBuilder2<TranscodeType> optionalFitCenter() {
        return (RequestBuilder2<TranscodeType>) super.optionalFitCenter();
    }

    @Override
    @Deprecated
    public RequestBuilder2<TranscodeType> load(@Nullable URL url) {
        return (RequestBuilder2<TranscodeType>) super.load(url);
    }

    @Override
    public RequestBuilder2<TranscodeType> theme(Resources.Theme theme) {
        return (RequestBuilder2<TranscodeType>) super.theme(theme);
    }

    @Override
    public RequestBuilder2<TranscodeType> load(@Nullable Drawable drawable) {
        return (RequestBuilder2<TranscodeType>) super.load(drawable);
    }

    @Override
    public RequestBuilder2<TranscodeType> error(@DrawableRes int resourceId) {
        return (RequestBuilder2<TranscodeType>) super.error(resourceId);
    }

    @Override
    public RequestBuilder2<TranscodeType> dontTransform() {
        return (RequestBuilder2<TranscodeType>) super.dontTransform();
    }

    @Override
    public RequestBuilder2<TranscodeType> optionalTransform(Transformation<Bitmap> transformation) {
        return (RequestBuilder2<TranscodeType>) super.optionalTransform(transformation);
    }

    @Override
    public RequestBuilder2<TranscodeType> override(int size) {
        // Uses one value for both sides, so override(200) asks for the same size as override(200,
        // 200).
        return (RequestBuilder2<TranscodeType>) super.override(size);
    }

    @Override
    public RequestBuilder2<TranscodeType> sizeMultiplier(float sizeMultiplier) {
        // Scales the target size before decoding, e.g. 0.5 on a 400x300 target decodes at 200x150.
        return (RequestBuilder2<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    public RequestBuilder2<TranscodeType> load(byte[] model) {
        return (RequestBuilder2<TranscodeType>) super.load(model);
    }

    @Override
    public <Y> RequestBuilder2<TranscodeType> transform(Class<Y> resourceClass, Transformation<Y> transformation) {
        return (RequestBuilder2<TranscodeType>) super.transform(resourceClass, transformation);
    }

    @Override
    public RequestBuilder2<TranscodeType> transform(Transformation<Bitmap> transformation) {
        return (RequestBuilder2<TranscodeType>) super.transform(transformation);
    }

    @SafeVarargs
    @Override
    public final RequestBuilder2<TranscodeType> thumbnail(@Nullable RequestBuilder<TranscodeType>... thumbnails) {
        return (RequestBuilder2<TranscodeType>) super.thumbnail(thumbnails);
    }

    @Override
    public RequestBuilder2<TranscodeType> skipMemoryCache(boolean skipMemoryCache) {
        return (RequestBuilder2<TranscodeType>) super.skipMemoryCache(skipMemoryCache);
    }

    @Override
    public RequestBuilder2<TranscodeType> dontAnimate() {
        return (RequestBuilder2<TranscodeType>) super.dontAnimate();
    }

    @Override
    public RequestBuilder2<TranscodeType> decode(Class<?> resourceClass) {
        return (RequestBuilder2<TranscodeType>) super.decode(resourceClass);
    }

    @Override
    public <Y> RequestBuilder2<TranscodeType> set(Option<Y> option, @NonNull Y value) {
        // The value is stored under its typed option key and must be non-null; setting the same
        // option again replaces the earlier value.
        return (RequestBuilder2<TranscodeType>) super.set(option, value);
    }

    @Override
    public RequestBuilder2<TranscodeType> encodeQuality(@IntRange(from = 0, to = 100) int quality) {
        // Quality runs from 0 to 100 and is used when bitmaps are compressed with the format
        // chosen by encodeFormat.
        return (RequestBuilder2<TranscodeType>) super.encodeQuality(quality);
    }

    @Override
    public RequestBuilder2<TranscodeType> load(@Nullable Uri uri) {
        return (RequestBuilder2<TranscodeType>) super.load(uri);
    }

    @Override
    public RequestBuilder2<TranscodeType> timeout(@IntRange(from = 0) int timeoutMs) {
        // Timeout is in milliseconds and must be zero or more.
        return (RequestBuilder2<TranscodeType>) super.timeout(timeoutMs);
    }

    @Override
    public RequestBuilder2<TranscodeType> load(@Nullable File file) {
        return (RequestBuilder2<TranscodeType>) super.load(file);
    }

    @Override
    public RequestBuilder2<TranscodeType> optionalCircleCrop() {
        return (RequestBuilder2<TranscodeType>) super.optionalCircleCrop();
    }

    @Override
    public RequestBuilder2<TranscodeType> signature(@NonNull Key signature) {
        return (RequestBuilder2<TranscodeType>) super.signature(signature);
    }

    @Override
    public RequestBuilder2<TranscodeType> override(int width, int height) {
        return (RequestBuilder2<TranscodeType>) super.override(width, height);
    }

    @Override
    public RequestBuilder2<TranscodeType> clone() {
        // Object cloning keeps the runtime class, so the copy is still a RequestBuilder2 and the
        // cast holds; clone one configured builder to start several requests that don't see each
        // other's later changes.
        return (RequestBuilder2<TranscodeType>) super.clone();
    }

    @Override
    public RequestBuilder2<TranscodeType> onlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
        return (RequestBuilder2<TranscodeType>) super.onlyRetrieveFromCache(onlyRetrieveFromCache);
    }

    @SuppressLint("CheckResult")
    @Override
    public RequestBuilder2<TranscodeType> frame(@IntRange(from = 0) long frameTimeMicros) {
        // Picks the video frame at that time in microseconds, e.g. 2000000 for the frame two
        // seconds in.
        return (RequestBuilder2<TranscodeType>) super.frame(frameTimeMicros);
    }

    @Override
    public RequestBuilder2<TranscodeType> centerCrop() {
        return (RequestBuilder2<TranscodeType>) super.centerCrop();
    }

    @Override
    public RequestBuilder2<TranscodeType> addListener(RequestListener<TranscodeType> requestListener) {
        // Appends to the listeners already set, whereas listener below replaces them all with the
        // one given.
        return (RequestBuilder2<TranscodeType>) super.addListener(requestListener);
    }

    @Override
    public RequestBuilder2<TranscodeType> load(@Nullable String string) {
        return (RequestBuilder2<TranscodeType>) super.load(string);
    }

    @Override
    public RequestBuilder2<TranscodeType> fitCenter() {
        return (RequestBuilder2<TranscodeType>) super.fitCenter();
    }

    @Override
    public RequestBuilder2<TranscodeType> fallback(@DrawableRes int resourceId) {
        return (RequestBuilder2<TranscodeType>) super.fallback(resourceId);
    }

    @Override
    public RequestBuilder2<TranscodeType> optionalCenterCrop() {
        return (RequestBuilder2<TranscodeType>) super.optionalCenterCrop();
    }

    @Override
    public RequestBuilder2<TranscodeType> useAnimationPool(boolean flag) {
        return (RequestBuilder2<TranscodeType>) super.useAnimationPool(flag);
    }

    @Override
    public RequestBuilder2<TranscodeType> placeholder(@DrawableRes int resourceId) {
        return (RequestBuilder2<TranscodeType>) super.placeholder(resourceId);
    }

    @Override
    public RequestBuilder2<TranscodeType> centerInside() {
        return (RequestBuilder2<TranscodeType>) super.centerInside();
    }

    @Override
    public RequestBuilder2<TranscodeType> format(@NonNull DecodeFormat format) {
        return (RequestBuilder2<TranscodeType>) super.format(format);
    }

    @Override
    public RequestBuilder2<TranscodeType> optionalCenterInside() {
        return (RequestBuilder2<TranscodeType>) super.optionalCenterInside();
    }

    @Override
    public RequestBuilder2<TranscodeType> priority(@NonNull Priority priority) {
        return (RequestBuilder2<TranscodeType>) super.priority(priority);
    }

    @NonNull
    @CheckResult
    @Override
    public RequestBuilder2<File> getDownloadOnlyRequest() {
        // Builds a File-producing copy of this builder and applies DOWNLOAD_ONLY_OPTIONS to it; no
        // cast is needed because the new instance is already a RequestBuilder2 and apply above
        // returns that type. The result's transcode type is File, not TranscodeType.
        return new RequestBuilder2<>(File.class, this).apply(RequestBuilder.DOWNLOAD_ONLY_OPTIONS);
    }
    @Override
    public <Y> RequestBuilder2<TranscodeType> optionalTransform(Class<Y> resourceClass, Transformation<Y> transformation) {
        return (RequestBuilder2<TranscodeType>) super.optionalTransform(resourceClass, transformation);
    }

    @Deprecated
    @Override
    public RequestBuilder2<TranscodeType> transforms(Transformation<Bitmap>... transformations) {
        return (RequestBuilder2<TranscodeType>) super.transforms(transformations);
    }

    @Override
    public RequestBuilder2<TranscodeType> load(@Nullable Bitmap bitmap) {
        return (RequestBuilder2<TranscodeType>) super.load(bitmap);
    }

    @Override
    public RequestBuilder2<TranscodeType> error(@Nullable Drawable drawable) {
        return (RequestBuilder2<TranscodeType>) super.error(drawable);
    }

    @Override
    public RequestBuilder2<TranscodeType> thumbnail(@Nullable RequestBuilder<TranscodeType> thumbnailRequest) {
        // The thumbnail request runs alongside the main one and is shown until the main result
        // arrives; null removes any thumbnail set before.
        return (RequestBuilder2<TranscodeType>) super.thumbnail(thumbnailRequest);
    }

    @Override
    public RequestBuilder2<TranscodeType> listener(@Nullable RequestListener<TranscodeType> requestListener) {
        // Replaces every listener set so far with this one, or clears them when null is passed.
        return (RequestBuilder2<TranscodeType>) super.listener(requestListener);
    }

    @Override
    public RequestBuilder2<TranscodeType> placeholder(@Nullable Drawable drawable) {
        return (RequestBuilder2<TranscodeType>) super.placeholder(drawable);
    }

    @Override
    public RequestBuilder2<TranscodeType> fallback(@Nullable Drawable drawable) {
        return (RequestBuilder2<TranscodeType>) super.fallback(drawable);
    }
    // endregion
}
