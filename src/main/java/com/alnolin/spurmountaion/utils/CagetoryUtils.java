package com.alnolin.spurmountaion.utils;

import com.alnolin.spurmountaion.activitys.R;

/**
 * 描述:菜单的背景、图标表，按菜单位置取第0列
 */
public class CagetoryUtils {

	/** 管理平台菜单背景 */
	public static final int[][] MANAGEBACK = { { R.drawable.layout_0 },
			{ R.drawable.layout_1 }, { R.drawable.layout_2 },
			{ R.drawable.layout_3 }, { R.drawable.layout_4 },
			{ R.drawable.layout_5 }, { R.drawable.layout_6 },
			{ R.drawable.layout_7 }, { R.drawable.layout_8 },
			{ R.drawable.layout_9 }, { R.drawable.layout_10 },
			{ R.drawable.layout_11 }, { R.drawable.layout_12 } };

	/** 管理平台菜单图标 */
	public static final int[][] MANAGEIMAGE = { { R.drawable.menu_0 },
			{ R.drawable.menu_1 }, { R.drawable.menu_2 }, { R.drawable.menu_3 },
			{ R.drawable.menu_4 }, { R.drawable.menu_5 }, { R.drawable.menu_6 },
			{ R.drawable.menu_7 }, { R.drawable.menu_8 }, { R.drawable.menu_9 },
			{ R.drawable.menu_10 }, { R.drawable.menu_11 },
			{ R.drawable.menu_12 } };

	/** 管理平台菜单选中时的背景 */
	public static final int[][] MANAGEBACKDIV = { { R.drawable.layout_div0 },
			{ R.drawable.layout_div1 }, { R.drawable.layout_div2 },
			{ R.drawable.layout_div3 }, { R.drawable.layout_div4 },
			{ R.drawable.layout_div5 }, { R.drawable.layout_div6 },
			{ R.drawable.layout_div7 }, { R.drawable.layout_div8 },
			{ R.drawable.layout_div9 }, { R.drawable.layout_div10 },
			{ R.drawable.layout_div11 }, { R.drawable.layout_div12 } };
}
