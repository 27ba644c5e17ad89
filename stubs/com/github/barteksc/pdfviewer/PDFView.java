// Stand-in for android-pdf-viewer's PDFView, which no registry here serves and whose native renderer
// can't load here. It counts the pages of the PDF asset and keeps the page position, but renders no
// page: it draws "Page n of N" on a plain background.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends View {
    private static final Pattern PAGE_OBJECT = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPageChangeListener onPageChangeListener;
    private int currentPage;
    private int pageCount;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        paint.setTextSize(48);
    }

    public Configurator fromAsset(String assetName) {
        return new Configurator(assetName);
    }

    /** Zero-based. */
    public int getCurrentPage() {
        return currentPage;
    }

    public int getPageCount() {
        return pageCount;
    }

    /** Opens the one-based page, kept within the first and the last page. */
    public void jumpTo(int page) {
        currentPage = Math.max(1, Math.min(page, pageCount)) - 1;
        invalidate();
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageChanged(currentPage + 1, pageCount);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawText("Page " + (currentPage + 1) + " of " + pageCount, 40, 100, paint);
    }

    public class Configurator {
        private final String assetName;
        private int defaultPage = 1;
        private OnPageChangeListener onPageChange;
        private OnLoadCompleteListener onLoad;

        private Configurator(String assetName) {
            this.assetName = assetName;
        }

        /** One-based. */
        public Configurator defaultPage(int page) {
            defaultPage = page;
            return this;
        }

        /**
         * This option and the ones below ignore their argument here, whereas the library's
         * Configurator applies them to the view.
         */
        public Configurator enableSwipe(boolean enable) {
            return this;
        }

        public Configurator enableDoubletap(boolean enable) {
            return this;
        }

        public Configurator swipeVertical(boolean vertical) {
            return this;
        }

        public Configurator showMinimap(boolean show) {
            return this;
        }

        public Configurator enableAnnotationRendering(boolean enable) {
            return this;
        }

        public Configurator showPageWithAnimation(boolean animate) {
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            onPageChange = listener;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            onLoad = listener;
            return this;
        }

        public void load() {
            try (InputStream in = getContext().getAssets().open(assetName)) {
                // The page count comes from counting "/Type /Page" objects in the raw asset bytes,
                // not from a parsed document as in the library.
                Matcher pages = PAGE_OBJECT.matcher(new String(in.readAllBytes(), StandardCharsets.ISO_8859_1));
                pageCount = 0;
                while (pages.find()) {
                    pageCount++;
                }
            } catch (IOException e) {
                throw new IllegalStateException("Cannot open " + assetName, e);
            }
            onPageChangeListener = onPageChange;
            if (onLoad != null) {
                onLoad.loadComplete(pageCount);
            }
            jumpTo(defaultPage);
        }
    }
}
