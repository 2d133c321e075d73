/*
 * Singleton that maps a list position to one of nine colour string arrays and one of nine
 * drawables. It also supplies a random index in the same range, so the same number can drive both
 * lookups. The constructor fills both lists, and each lookup wraps its argument modulo 9.
 */
package com.galvovex.poetry.util;

import android.content.Context;

import com.galvovex.poetry.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ThemeResultColorSelect {
    private List<Integer> colorList1;
    private List<Integer> imageList;
    private Random random;
    private static ThemeResultColorSelect instance;

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static ThemeResultColorSelect getInstance() {
        if (instance == null) {
            instance = new ThemeResultColorSelect();
        }
        return instance;
    }

    private ThemeResultColorSelect() {
        initColor();
        initImage();
        random = new Random();
    }

    private void initColor() {
        colorList1 = new ArrayList<Integer>();
        colorList1.add(R.array.itemarray_1);
        colorList1.add(R.array.itemarray_2);
        colorList1.add(R.array.itemarray_3);
        colorList1.add(R.array.itemarray_4);
        colorList1.add(R.array.itemarray_5);
        colorList1.add(R.array.itemarray_6);
        colorList1.add(R.array.itemarray_7);
        colorList1.add(R.array.itemarray_8);
        colorList1.add(R.array.itemarray_9);
    }

    private void initImage() {
        imageList = new ArrayList<Integer>();
        imageList.add(R.drawable.hong);
        imageList.add(R.drawable.lv);
        imageList.add(R.drawable.q3);
        imageList.add(R.drawable.q4);
        imageList.add(R.drawable.q5);
        imageList.add(R.drawable.q6);
        imageList.add(R.drawable.q7);
        imageList.add(R.drawable.q8);
        imageList.add(R.drawable.q9);
    }

    public String[] loadCurrColorArray(Context context, int position) {
        if (colorList1 == null || colorList1.size() <= 0) {
            initColor();
        }
        // position % 9 picks the array; for example, position 11 gives 2 and loads
        // R.array.itemarray_3. A negative position gives a negative index, and get throws.
        String[] colorArr = context.getResources().getStringArray(
                colorList1.get(position % 9));
        return colorArr;
    }

    public int loadCurrImage(int location) {
        if (imageList == null || imageList.size() <= 0) {
            initImage();
        }
        // Same wrap as loadCurrColorArray: location 10 maps to index 1, which is R.drawable.lv.
        return imageList.get(location % 9);
    }

    public int getRandomNum() {
        if (random == null) {
            random = new Random();
        }
        // nextInt(9) yields 0 to 8, which are exactly the valid indices of both nine-entry lists.
        return random.nextInt(9);
    }
}
