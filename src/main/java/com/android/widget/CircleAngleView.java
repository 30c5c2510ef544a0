/*
 * Draws a ring gauge: a fixed 300-degree track, a progress arc drawn over it whose sweep comes
 * from setProgress, and a base of circles and lines under the ring. Each constructor runs init to
 * build the paints; setProgress stores the sweep and calls invalidate so onDraw repaints.
 */
package com.android.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.android.hfbaseapi.R;

public class CircleAngleView extends View {
	
    /**
     * Stroke width of the progress arc, also used as the inset of its bounds.
     */
    float outSideWith=15;
    float inWidth=30;	
	Paint outSidePaint;	//圆环边框
	Paint circlePaint; //两端圆形画笔
	Paint linePaint;    //中间直线画笔
	Paint inPaint;	    //里面空心圆画笔
	/**
	 * Canvas angles run clockwise from the positive x axis, so -240 equals 120, the lower left; a
	 * 300-degree sweep then ends at 60, leaving a 60-degree gap at the bottom.
	 */
	private float mStart =-240;       //圆环开始角度
	/**
	 * Zero until setProgress runs, so at first only the track shows.
	 */
	private float delta = 0;         //圆环增加跨度角度
	private float FullAngle=300;
	
	public CircleAngleView(Context context) {
		super(context);
		init();
	}

	public CircleAngleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public CircleAngleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		outSidePaint = new Paint();
		outSidePaint.setAntiAlias(true);// 设置画笔的锯齿效果
		outSidePaint.setStyle(Paint.Style.STROKE);
		outSidePaint.setStrokeWidth(this.outSideWith);
		outSidePaint.setColor(getResources().getColor(R.color.angle_out));
		outSidePaint.setStrokeJoin(Paint.Join.ROUND);
		outSidePaint.setStrokeCap(Paint.Cap.ROUND);
		
		inPaint = new Paint();
		inPaint.setAntiAlias(true);// 设置画笔的锯齿效果
		inPaint.setStyle(Paint.Style.STROKE);
		inPaint.setStrokeWidth(this.inWidth);
		inPaint.setColor(getResources().getColor(R.color.angle_in));
		inPaint.setStrokeJoin(Paint.Join.ROUND);
		inPaint.setStrokeCap(Paint.Cap.ROUND);
		
		circlePaint = new Paint();
		circlePaint.setAntiAlias(true);
		circlePaint.setStrokeWidth(3f);
		circlePaint.setStyle(Paint.Style.STROKE);
		circlePaint.setColor(getResources().getColor(R.color.angle_out));
		
		linePaint = new Paint();
		linePaint.setAntiAlias(true);
		linePaint.setStrokeWidth(3f);
		linePaint.setColor(getResources().getColor(R.color.angle_out));
		
	}
	
	/**
	 * Scales current/max onto FullAngle, e.g. 50 of 100 gives a 150-degree sweep.
	 */
	public void setProgress(float current,float max){
		this.delta=current/max*FullAngle;
		invalidate();
	}
	

	@SuppressLint("DrawAllocation") 
	@Override
	protected void onDraw(Canvas canvas) {
		RectF outRect = new RectF(outSideWith, outSideWith,
				getWidth() - this.outSideWith/2,
				getHeight() - this.outSideWith/2);// 设置个新的长方形，扫描测量
		// The track is drawn first so the progress arc on the next line covers it; its bounds are
		// inset further by inWidth.
		canvas.drawArc(new RectF(outSideWith+inWidth, outSideWith+inWidth,
				getWidth() - (this.outSideWith+inWidth)/2,
				getHeight() - (this.outSideWith+inWidth)/2),
				mStart, FullAngle, false, inPaint);
		canvas.drawArc(outRect, mStart, delta, false, outSidePaint);
		// Base markers: radius-10 circles near a quarter and three quarters of the width, vertical
		// lines below them, and lines out to the side edges.
		canvas.drawCircle(getWidth() / 4+outSideWith+inWidth/2, getHeight() - getHeight() / 10+45, 10, circlePaint);
		canvas.drawCircle(getWidth() * 3 / 4, getHeight() - getHeight() / 10+45, 10,
				circlePaint);
		canvas.drawLine(getWidth() / 4+outSideWith+inWidth/2, getHeight() - getHeight() / 10+50, getWidth() / 4+outSideWith+inWidth/2,
				getHeight() - getHeight() / 10+80, linePaint);
		canvas.drawLine(getWidth() * 3 / 4, getHeight() - getHeight() / 10+50, getWidth() * 3 / 4,
				getHeight() - getHeight() / 10+80, linePaint);
		canvas.drawLine(0, getHeight() - getHeight() / 10+80, getWidth() / 4+outSideWith+inWidth/2,
				getHeight() - getHeight() / 10+80, linePaint);
		canvas.drawLine(getWidth() * 3 / 4, getHeight() - getHeight() / 10+80, getWidth(),
				getHeight() -getHeight() / 10+80, linePaint);
		

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Both sides take the smaller offered size, e.g. 400 by 600 becomes 400 by 400.
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		int viewSize = Math.min(width, height);
		setMeasuredDimension(viewSize, viewSize);
	}
}
