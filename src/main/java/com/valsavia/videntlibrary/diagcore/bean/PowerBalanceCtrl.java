/*
 * Holds the data for a level display page: a title, the level range, a balance value and a step
 * interval, plus buttons, named values and progress bars. The private initialize sets the scalar
 * fields and creates the button list with escape and clear-all entries, so addButton needs it to
 * run first. addBalance and addPower create their own lists on first use.
 */
package com.valsavia.videntlibrary.diagcore.bean;

import com.valsavia.videntlibrary.R;
import com.valsavia.videntlibrary.utils.GlobalVer;

import java.util.ArrayList;
import java.util.List;

/*电平量显示页结构体
*/
public class PowerBalanceCtrl extends BaseCtrl {
    public String title;
    public double min,max;        //电平量最小值和最大值。即电平指针指在中间时，应该传这两个值的中间值
    public double balance;         //电平量平衡值
    public double interval;        //电平量各格之间的间隔

    public List<CButton> buttonList;

    /**
     * One progress bar; its bounds and value are ints, unlike the outer double range.
     */
    public class PowerProgress{
        public String name;
        public String unit;
        public int value;
        public int min;
        public int max;
        public int valueColor;
        public boolean visible;

        @Override
        public String toString() {
            return "PowerProgress{" +
                    "name='" + name + '\'' +
                    ", unit='" + unit + '\'' +
                    ", value=" + value +
                    ", min=" + min +
                    ", max=" + max +
                    ", valueColor=" + valueColor +
                    ", visible=" + visible +
                    '}';
        }
    }

    public List<PowerProgress> powerList;

    public List<String> nameList;
    public List<Double> valueList;

    public PowerBalanceCtrl(){

    }


    private void initialize(String title, double min, double max, double balance, double interval){
        this.title = title;
        this.min = min;
        this.max = max;
        this.balance = balance;
        this.interval = interval;

        buttonList = new ArrayList<>();
        buttonList.add(new CButton(GlobalVer.getApp().getString(R.string.diagnosis_menu_btn_esc), true, -1));
        // These two defaults carry -1 and -2; entries from addButton are appended after them.
        buttonList.add(new CButton(GlobalVer.getApp().getString(R.string.diagnosis_clear_all), true, -2));
    }

    //button
    private void addButton(String btnName, boolean btnEnable, int what, boolean btnVisible){
        CButton button = new CButton(btnName, btnEnable, what, btnVisible);

        buttonList.add(button);
    }

    //名称、数值
    private void addBalance(String name, double balanceValue){
        // nameList and valueList grow together, so index i of one pairs with index i of the other;
        // duplicate names are kept as separate entries.
        if(nameList==null){
            nameList = new ArrayList<>();
        }

        if(valueList == null){
            valueList = new ArrayList<>();
        }

        nameList.add(name);
        valueList.add(balanceValue);
    }

    private void addPower(String name, String unit, int value, int min, int max, int valueColor, boolean visible){
        // The list stays null until the first addPower, so readers see null when no bar was added.
        if(powerList==null){
            powerList = new ArrayList<>();
        }

        PowerProgress progress = new PowerProgress();
        progress.name = name;
        progress.unit = unit;
        progress.value = value;
        progress.min = min;
        progress.max = max;
        progress.valueColor = valueColor;
        progress.visible = visible;

        powerList.add(progress);
    }
}
