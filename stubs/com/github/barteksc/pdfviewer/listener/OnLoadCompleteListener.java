// Stand-in for android-pdf-viewer's listener of the same name (see PDFView in this folder).
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
