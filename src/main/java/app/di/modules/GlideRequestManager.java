/*
 * Subclass of Glide's RequestManager that hands out RequestBuilder2 builders and keeps its default
 * options as GlideRequestOptions, so chained calls keep these narrower types. The as(...) override
 * is where this class makes its builders. The as*, load and download overrides call the base,
 * which routes through as(...), and then downcast the result. setRequestOptions converts any plain
 * RequestOptions on the way in, and the default-option methods return this class for chaining.
 */
package app.di.modules;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

/**
 * RequestManager whose builders and stored options use the RequestBuilder2 and
 * GlideRequestOptions types.
 */
public class GlideRequestManager extends RequestManager {

    /**
     * Takes the same four arguments that Glide's RequestManagerFactory.build supplies. The base
     * constructor calls setRequestOptions with Glide's default options, so the override below runs
     * before this constructor finishes and must not depend on state set here.
     */
    public GlideRequestManager(@NonNull Glide glide,
                               @NonNull Lifecycle lifecycle,
                               @NonNull RequestManagerTreeNode treeNode,
                               @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public void setRequestOptions(@NonNull RequestOptions requestOptions) {
        // Options already of this type go straight to the base, which stores its own locked,
        // auto-cloning copy of them.
        if (requestOptions instanceof GlideRequestOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            // A plain RequestOptions, for example one from a RequestOptions static factory, is
            // copied into a fresh GlideRequestOptions with apply. This keeps the stored defaults,
            // and every copy made from them, of this type.
            super.setRequestOptions(new GlideRequestOptions().apply(requestOptions));
        }
    }

    @Override
    public RequestBuilder2<GifDrawable> asGif() {
        return (RequestBuilder2<GifDrawable>) super.asGif();
    }

    @Override
    public <ResourceType> RequestBuilder2<ResourceType> as(Class<ResourceType> resourceClass) {
        // Builds the builder from the base's protected glide and context fields. The downcasts in
        // the as*, load and download methods hold only because the base versions get their
        // builders through this method.
        return new RequestBuilder2<>(glide, this, resourceClass, context);
    }

    @Override
    public RequestBuilder2<File> asFile() {
        return (RequestBuilder2<File>) super.asFile();
    }

    @Override
    public RequestBuilder2<Bitmap> asBitmap() {
        return (RequestBuilder2<Bitmap>) super.asBitmap();
    }

    @Override
    public RequestBuilder2<Drawable> asDrawable() {
        return (RequestBuilder2<Drawable>) super.asDrawable();
    }

    @Override
    public RequestBuilder2<File> downloadOnly() {
        // The base applies download-only options, so the result is the cached source file rather
        // than a decoded image.
        return (RequestBuilder2<File>) super.downloadOnly();
    }

    @Override
    public RequestBuilder2<File> download(Object model) {
        // The base runs downloadOnly() and then load(model), so the same download options apply.
        return (RequestBuilder2<File>) super.download(model);
    }

    @Override
    public RequestBuilder2<Drawable> load(Drawable drawable) {
        return (RequestBuilder2<Drawable>) super.load(drawable);
    }

    @Override
    public RequestBuilder2<Drawable> load(Integer integer) {
        return (RequestBuilder2<Drawable>) super.load(integer);
    }

    /**
     * @see RequestManager#load(Object)
     */
    @Override
    public RequestBuilder2<Drawable> load(Object model) {
        return (RequestBuilder2<Drawable>) super.load(model);
    }

    @Override
    public RequestBuilder2<Drawable> load(String string) {
        return (RequestBuilder2<Drawable>) super.load(string);
    }

    @Override
    public RequestBuilder2<Drawable> load(@Nullable Uri uri) {
        return (RequestBuilder2<Drawable>) super.load(uri);
    }

    @Override
    public RequestBuilder2<Drawable> load(@Nullable File file) {
        return (RequestBuilder2<Drawable>) super.load(file);
    }

    @SuppressWarnings("DeprecatedIsStillUsed")
    @Override
    @Deprecated
    public RequestBuilder2<Drawable> load(@Nullable URL url) {
        return (RequestBuilder2<Drawable>) super.load(url);
    }

    @Override
    public RequestBuilder2<Drawable> load(@Nullable byte[] model) {
        return (RequestBuilder2<Drawable>) super.load(model);
    }

    @Override
    public RequestBuilder2<Drawable> load(Bitmap bitmap) {
        return (RequestBuilder2<Drawable>) super.load(bitmap);
    }

    @Override
    public synchronized GlideRequestManager applyDefaultRequestOptions(RequestOptions
                                                                               requestOptions) {
        // Merges the given options into the stored defaults. It is synchronized to match the base
        // method's lock on this manager.
        return (GlideRequestManager) super.applyDefaultRequestOptions(requestOptions);
    }

    @Override
    public synchronized GlideRequestManager setDefaultRequestOptions(@NonNull RequestOptions
                                                                             requestOptions) {
        // Replaces the stored defaults. The base passes them through setRequestOptions, so plain
        // options are converted there.
        return (GlideRequestManager) super.setDefaultRequestOptions(requestOptions);
    }

    @Override
    public GlideRequestManager addDefaultRequestListener(RequestListener<Object> requestListener) {
        // The listener is attached to requests that this manager builds afterwards. The cast only
        // narrows the returned manager.
        return (GlideRequestManager) super.addDefaultRequestListener(requestListener);
    }
}
