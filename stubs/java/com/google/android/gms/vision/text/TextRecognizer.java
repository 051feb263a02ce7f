/*
 * Stand-in for Google Play services vision's TextRecognizer (Play services are not served by any
 * registry). Recognition is done by Debian's tesseract: detect() writes the frame's bitmap to a
 * temporary PNG, runs "tesseract <png> stdout" and gives one TextBlock per non-empty paragraph
 * (paragraphs are separated by blank lines in tesseract's output). It is operational when the
 * tesseract binary exists.
 */
package com.google.android.gms.vision.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;

import com.google.android.gms.vision.Frame;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class TextRecognizer {
    static final String TESSERACT = "/usr/bin/tesseract";

    private final Context context;

    private TextRecognizer(Context context) {
        this.context = context;
    }

    public boolean isOperational() {
        return new File(TESSERACT).exists();
    }

    public SparseArray<TextBlock> detect(Frame frame) {
        SparseArray<TextBlock> blocks = new SparseArray<>();
        try {
            File png = File.createTempFile("frame", ".png", context.getCacheDir());
            try (FileOutputStream out = new FileOutputStream(png)) {
                frame.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            Process process = new ProcessBuilder(TESSERACT, png.getPath(), "stdout")
                    .redirectError(ProcessBuilder.Redirect.DISCARD)
                    .start();
            StringBuilder paragraph = new StringBuilder();
            try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    // A blank line (tesseract ends the page with a form feed) closes the paragraph.
                    if (line.trim().length() == 0) {
                        addBlock(blocks, paragraph);
                    } else {
                        if (paragraph.length() > 0) paragraph.append("\n");
                        paragraph.append(line.trim());
                    }
                }
            }
            addBlock(blocks, paragraph);
            process.waitFor();
            png.delete();
        } catch (IOException | InterruptedException e) {
            throw new RuntimeException(e);
        }
        return blocks;
    }

    private static void addBlock(SparseArray<TextBlock> blocks, StringBuilder paragraph) {
        if (paragraph.length() > 0) {
            blocks.put(blocks.size(), new TextBlock(paragraph.toString()));
            paragraph.setLength(0);
        }
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public TextRecognizer build() {
            return new TextRecognizer(context);
        }
    }
}
