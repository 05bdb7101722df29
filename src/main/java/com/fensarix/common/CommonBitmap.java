/*
 * Builds new bitmaps for display: a RenderScript blur of a copy, an image clipped to a circle, one
 * line of rendered text, and a copy with a darkened bottom strip. Each method returns a fresh
 * bitmap and, apart from the blur, draws onto it through a Canvas. The class holds no state, so
 * calls may come in any order.
 */
package com.fensarix.common;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public class CommonBitmap {

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	public Bitmap getBlurBitmap(Context context, Bitmap blurBitmap, int radius) {
		// The blur is written into this mutable copy, so the caller's bitmap is only read. The
		// U8_4 element below expects four bytes per pixel, as in ARGB_8888.
		Bitmap originalBitmap = blurBitmap.copy(blurBitmap.getConfig(), true);
		
		RenderScript renderScript = RenderScript.create(context);
		Allocation allocationIn = Allocation.createFromBitmap(renderScript, blurBitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
		Allocation allocationOut = Allocation.createTyped(renderScript, allocationIn.getType());
		ScriptIntrinsicBlur scriptIntrinsicBlur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
		
	    // The intrinsic accepts radii above 0 up to 25 and throws outside that range.
	    scriptIntrinsicBlur.setRadius(radius);
	    scriptIntrinsicBlur.setInput(allocationIn);
	    scriptIntrinsicBlur.forEach(allocationOut);
	    // The result must be copied out before the allocations are destroyed. The destroy calls
	    // free the native resources that each call creates.
	    allocationOut.copyTo(originalBitmap);
	    allocationIn.destroy();
	    allocationOut.destroy();
	    scriptIntrinsicBlur.destroy();
	    renderScript.destroy();
	    
		return originalBitmap;
	}
	
	public Bitmap getOvalBitmap(Bitmap bitmap) {
        Bitmap output;
        
        int width = 50;
        int height = 50;
        
        if (bitmap != null) {
            // The side is the shorter source edge, or 50 with no source, which gives a transparent
            // result. The whole source is scaled into the square, so a 200 by 100 image is
            // squeezed to 100 by 100 rather than cropped.
            if (bitmap.getHeight() < bitmap.getWidth()) {
            	width = height = bitmap.getHeight();
            } else {
            	width = height = bitmap.getWidth();
            }
        }

        output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        Path roundPath = new Path();
        // For a side of 100 the circle is centred at 49.5 with radius 50. The clip is set before
        // drawing so that pixels outside the circle stay transparent.
        roundPath.addCircle((float) (width - 1) / 2, (float) (height - 1) / 2, Math.min(width, height) / 2.0f, Path.Direction.CCW);
        canvas.clipPath(roundPath);

        if (bitmap != null) {
            canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), new Rect(0, 0, width, height), null);
        }

        return output;
    }
	
	public Bitmap getOvalBitmap(Bitmap bitmap, int width, int height) {
        Bitmap output;

        output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        Path roundPath = new Path();
        // With unequal sizes the diameter is the shorter side, so a 120 by 80 target gets a circle
        // of radius 40 centred in a transparent frame.
        roundPath.addCircle((float) (width - 1) / 2, (float) (height - 1) / 2, Math.min(width, height) / 2.0f, Path.Direction.CCW);
        canvas.clipPath(roundPath);

        if (bitmap != null) {
            canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), new Rect(0, 0, width, height), null);
        }

        return output;
    }
	
    public Bitmap getTextBitmap(String text, int size, int color) {
    	Paint textPaint = new Paint();

		textPaint.setTextSize(size);
		textPaint.setColor(color);
		textPaint.setTextAlign(Paint.Align.LEFT);
		textPaint.setFakeBoldText(true);
		
		int xPos = (int) (textPaint.measureText(text) + 0.5f); // Extra 0.5f is for rounding error.
        int yPos = (int) ((-textPaint.ascent()) + 0.5f); // Measure from the top
		
        // The height is the baseline plus the descent: an ascent of -30.2 and a descent of 7.9
        // give a baseline of 30 and a height of 38. An empty string measures 0 wide, which
        // createBitmap rejects.
        Bitmap textBitmap = Bitmap.createBitmap(xPos, (int) (yPos + textPaint.descent() + 0.5f), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(textBitmap);
        
        canvas.drawText(text, 0, yPos, textPaint);
        
        return textBitmap;
    }
	
    public Bitmap overlayBitmap(Bitmap bitmap) {
        Bitmap transparentBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        
        Canvas canvas = new Canvas(transparentBitmap);
        canvas.drawBitmap(bitmap, 0, 0, null);
        
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#50000000"));
        
        Path path = new Path();
        // Integer division comes first: a height of 10 gives 3 * 2 = 6, so the translucent black
        // strip covers rows 6 to 10.
        path.addRect(0, 3 * (bitmap.getHeight() / 4), bitmap.getWidth(), bitmap.getHeight(), Path.Direction.CCW);
        
        canvas.drawPath(path, paint);
        
        return transparentBitmap;
    }
}
