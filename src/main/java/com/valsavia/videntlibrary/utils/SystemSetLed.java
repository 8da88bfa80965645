/*
 * Drives the device's red and green indicator LEDs by writing text into Linux LED class files
 * under /sys/class/leds, and does nothing unless ChannelUtils reports a 5-inch device. The public
 * methods set a steady colour (red for on, green for off), start the green LED blinking with the
 * kernel timer trigger, or stop it. Each private writer opens one file, writes a decimal number or
 * keyword, and skips silently when the file is absent. I/O errors are printed, not thrown, so
 * callers never learn whether the LED changed.
 */
package com.valsavia.videntlibrary.utils;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class SystemSetLed {
    public static void changeLedStatues(boolean isOn, Context context){
        if(!ChannelUtils.is5InchDevice(context)){
            return;
        }
        // isOn true gives red 255 and green 0; false gives red 0 and green 255, so one LED is
        // fully lit and the other is dark.
        int red = isOn?255:0, green = isOn?0:255;
        // Green is written before red, and nothing is undone if one of the writes fails.
        setGreenLed(green);
        setRedLed(red);
    }

    public static void didTriggerGreenLed(Context context){
        if(!ChannelUtils.is5InchDevice(context)){
            return;
        }
        // The trigger is set to timer first because the delay_on and delay_off nodes belong to
        // that trigger, and the writers skip nodes that are missing. 100 ms on plus 100 ms off is
        // a 200 ms cycle, about five blinks a second.
        triggerGreenLed("timer");
        triGreenOnLed(100);
        triGreenOffLed(100);
    }

    public static void didStopTriGreenLed(Context context){
        if(!ChannelUtils.is5InchDevice(context)){
            return;
        }
        // Setting the trigger to none stops the blinking. Brightness is then forced to 0 so the
        // green LED ends dark rather than in whatever state the blink left it.
        triggerGreenLed("none");
        setGreenLed(0);
    }


    /**
     * 设置红灯亮灭
     * @param i 取值{@code <i>} 0~255; 0 暗, 255 亮
     */
    private static void setRedLed(int i) {
        // The existence check makes the call a no-op on hardware without this LED node, instead of
        // FileWriter trying to create the file.
        if (new File("/sys/class/leds/red_led/brightness").exists()) {
            FileWriter fr = null;
            try {
                fr = new FileWriter("/sys/class/leds/red_led/brightness");
                // The value is written as decimal text, so 255 becomes the characters 255.
                fr.write("" + i);
                fr.flush();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fr != null) {
                    try {
                        // Close failures are ignored because the value has already been flushed.
                        fr.close();
                    } catch (Exception e) {}
                }
            }
        }
    }


    /**
     * 设置平台绿灯亮灭状态
     * @param i 取值 {@code <i>} 0~255; 0 暗, 255 亮
     */
    private static void setGreenLed(int i) {
        // Follows the same pattern as setRedLed, but writes to the green LED's brightness node.
        if (new File("/sys/class/leds/green_led/brightness").exists()) {
            FileWriter fr = null;
            try {
                fr = new FileWriter("/sys/class/leds/green_led/brightness");
                fr.write(i + "");
                fr.flush();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fr != null) {
                    try {
                        fr.close();
                    } catch (Exception e) {}
                }
            }
        }
    }

    /**
     * 绿灯闪烁
     * @param trigger
     *            触发方式 timer , echo "timer" >
     *            /sys/class/leds/green_led/trigger 每个一段时间灭或者亮一次 none , echo none >
     *            /sys/class/leds/green_led/trigger 表示灯纯暗或者纯灭 heartbeat , echo
     *            heartbeat > /sys/class/leds/green_led/trigger
     *            灯是有规律的心跳闪动，心跳速度是根据linux系统的loadavg值来计算的。 无法控制点灯频率
     */
    private static void triggerGreenLed(String trigger) {
        if (new File("/sys/class/leds/green_led/trigger").exists()) {
            FileWriter fr = null;
            try {
                fr = new FileWriter("/sys/class/leds/green_led/trigger");
                // The trigger name is written as a bare keyword with no newline.
                fr.write(trigger);
                fr.flush();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fr != null) {
                    try {
                        fr.close();
                    } catch (Exception e) {}
                }
            }

        }
    }


    /**
     * 控制点亮频率
     * @param delay_on
     *            以ms为单位 echo "100" > /sys/class/leds/green_led/delay_on
     *            该命令要把trigger 改成 timer if trigger is set to "timer", this sets the delay_on value
     */
    private static void triGreenOnLed(int delay_on) {
        if (new File("/sys/class/leds/green_led/delay_on").exists()) {
            FileWriter fr = null;
            try {
                fr = new FileWriter("/sys/class/leds/green_led/delay_on");
                // Sets how many milliseconds the LED stays lit in each blink cycle.
                fr.write("" + delay_on);
                fr.flush();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fr != null) {
                    try {
                        fr.close();
                    } catch (Exception e) {}
                }
            }

        }
    }

    /**
     * 控制停止灭灯频率
     * @param delay_off
     *            以ms为单位 if trigger is set to "timer", this sets the delay_off value
     */
    private static void triGreenOffLed(int delay_off) {
        if (new File("/sys/class/leds/green_led/delay_off").exists()) {
            FileWriter fr = null;
            try {
                fr = new FileWriter("/sys/class/leds/green_led/delay_off");
                // Sets how many milliseconds the LED stays dark in each blink cycle.
                fr.write("" + delay_off);
                fr.flush();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fr != null) {
                    try {
                        fr.close();
                    } catch (Exception e) {}
                }
            }
        }
    }
}
