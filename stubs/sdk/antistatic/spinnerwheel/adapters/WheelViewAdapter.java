// Stand-in for the android-spinnerwheel library: supplies the items a wheel shows.
package antistatic.spinnerwheel.adapters;

public interface WheelViewAdapter {
    int getItemsCount();

    /**
     * The library's adapter hands the wheel item views rather than text.
     */
    CharSequence getItemText(int index);
}
