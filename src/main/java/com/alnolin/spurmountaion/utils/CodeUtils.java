/*
 * Generates a four-character image captcha on a shared singleton. createBitmap picks a new random
 * code, stores it, and draws it on a 160 by 50 light-grey bitmap with three random lines; getCode
 * returns the code from the most recent createBitmap call. Each call overwrites the stored code,
 * so a check must compare against the code made with the bitmap the user sees, before another one
 * is created.
 */
package com.alnolin.spurmountaion.utils;

import java.util.Random;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * 描述:本地图片验证码。createBitmap生成新的随机码并画成图片，getCode取当前的码用于校验
 */
public class CodeUtils {

	private static final char[] CHARS = { '2', '3', '4', '5', '6', '7', '8',
			'9', 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'm', 'n',
			'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z', 'A', 'B',
			'C', 'D', 'E', 'F', 'G', 'H', 'J', 'K', 'L', 'M', 'N', 'P', 'Q',
			'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z' };

	private static CodeUtils instance = null;

	// 验证码位数、线条数
	private static final int CODE_LENGTH = 4;
	private static final int LINE_NUMBER = 3;
	// 图片的宽高
	private static final int WIDTH = 160;
	private static final int HEIGHT = 50;
	// 字体大小、字间距
	private static final int FONT_SIZE = 36;
	private static final int BASE_PADDING_LEFT = 10;
	private static final int RANGE_PADDING_LEFT = 12;
	private static final int BASE_PADDING_TOP = 36;
	private static final int RANGE_PADDING_TOP = 8;

	private final Random random = new Random();
	private String code = "";

	public static synchronized CodeUtils getInstance() {
		if (instance == null) {
			instance = new CodeUtils();
		}
		return instance;
	}

	/** 生成新的验证码并画成图片 */
	public Bitmap createBitmap() {
		int paddingLeft = 0;
		Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);

		// The new code replaces the stored one before drawing, so getCode matches this bitmap.
		code = createCode();
		canvas.drawColor(Color.rgb(238, 238, 238));

		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTextSize(FONT_SIZE);
		for (int i = 0; i < code.length(); i++) {
			randomTextStyle(paint);
			// Each character moves x forward by a random gap of 10 to 21 pixels before drawing and
			// by 18 (half the font size) after, so the fourth character starts between x 94 and
			// 138.
			paddingLeft += BASE_PADDING_LEFT + random.nextInt(RANGE_PADDING_LEFT);
			// The baseline y is 36 - 4 plus 0 to 7, which gives 32 to 39.
			int paddingTop = BASE_PADDING_TOP - RANGE_PADDING_TOP / 2
					+ random.nextInt(RANGE_PADDING_TOP);
			canvas.drawText(String.valueOf(code.charAt(i)), paddingLeft,
					paddingTop, paint);
			paddingLeft += FONT_SIZE / 2;
		}
		// 干扰线
		for (int i = 0; i < LINE_NUMBER; i++) {
			drawLine(canvas, paint);
		}
		return bitmap;
	}

	/** 当前图片上的验证码 */
	public String getCode() {
		return code;
	}

	private String createCode() {
		StringBuilder buffer = new StringBuilder();
		for (int i = 0; i < CODE_LENGTH; i++) {
			buffer.append(CHARS[random.nextInt(CHARS.length)]);
		}
		return buffer.toString();
	}

	private void drawLine(Canvas canvas, Paint paint) {
		int color = randomColor();
		int startX = random.nextInt(WIDTH);
		int startY = random.nextInt(HEIGHT);
		int stopX = random.nextInt(WIDTH);
		int stopY = random.nextInt(HEIGHT);
		paint.setStrokeWidth(1);
		paint.setColor(color);
		canvas.drawLine(startX, startY, stopX, stopY, paint);
	}

	/** 偏深的随机颜色，保证在浅色背景上看得清 */
	private int randomColor() {
		// Each channel is 0 to 159, so the lightest possible colour, rgb(159,159,159), is still
		// darker than the 238 grey background.
		int red = random.nextInt(160);
		int green = random.nextInt(160);
		int blue = random.nextInt(160);
		return Color.rgb(red, green, blue);
	}

	private void randomTextStyle(Paint paint) {
		paint.setColor(randomColor());
		paint.setFakeBoldText(random.nextBoolean());
		// The skew is 0.0 to 1.0 in steps of one tenth, then halved and given a random sign, so
		// text leans up to 0.5 either way.
		float skewX = random.nextInt(11) / 10f;
		paint.setTextSkewX(random.nextBoolean() ? skewX / 2 : -skewX / 2);
	}
}
