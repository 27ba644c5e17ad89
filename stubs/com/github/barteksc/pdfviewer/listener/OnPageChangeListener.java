// Stand-in for android-pdf-viewer's listener of the same name (see PDFView in this folder).
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {
    /** page is one-based. */
    void onPageChanged(int page, int pageCount);
}
