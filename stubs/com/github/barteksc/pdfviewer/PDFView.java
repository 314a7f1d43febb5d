/*
 * Stand-in for AndroidPdfViewer's PDFView (com.github.barteksc.pdfviewer), which isn't served. A
 * renderer with no page drawing: load() opens the given file and counts its pages (its
 * "/Type /Page" objects, not the "/Pages" tree nodes), and the view shows the file's name and
 * page count.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Unlike the library's PDFView, which renders the document's pages, this stub draws only the
 * file's name and a page count, found by counting "/Type /Page" matches in the file's bytes.
 */
public class PDFView extends View {

    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private File file;
    private int pageCount;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(40);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public int getPageCount() {
        return pageCount;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (file != null) {
            canvas.drawText(file.getName() + ": " + pageCount + " pages", 20, 60, paint);
        }
    }

    public class Configurator {

        private final File source;

        Configurator(File source) {
            this.source = source;
        }

        public void load() {
            file = source;
            pageCount = 0;
            try (InputStream in = new FileInputStream(source)) {
                byte[] bytes = new byte[(int) source.length()];
                int read = 0;
                while (read < bytes.length) {
                    int n = in.read(bytes, read, bytes.length - read);
                    if (n < 0) {
                        break;
                    }
                    read += n;
                }
                Matcher matcher = PAGE.matcher(new String(bytes, 0, read, "ISO-8859-1"));
                while (matcher.find()) {
                    pageCount++;
                }
            } catch (IOException e) {
                Log.e("PDFView", "can't open " + source, e);
            }
            invalidate();
        }
    }
}
