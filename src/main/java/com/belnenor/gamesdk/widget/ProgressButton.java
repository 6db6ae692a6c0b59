/*
 * Button that paints a filled bar behind its text, as wide as progress says.
 */
package com.belnenor.gamesdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Description : 进度按钮，在文字后面按进度填充颜色
 */
public class ProgressButton extends Button {

    private final Paint paint = new Paint();
    public int progress;

    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF66BB6A);
    }

    //进度 0 到 100
    public void setProgress(int progress) {
        this.progress = progress;
        // invalidate schedules onDraw, so the bar is redrawn at the new width.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The width is getWidth() * progress / 100, so 200 px at progress 45 gives 90 px. The bar
        // is drawn before super.onDraw so the text stays on top.
        canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), paint);
        super.onDraw(canvas);
    }
}
