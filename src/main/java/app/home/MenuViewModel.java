/*
 * Two LiveData channels shared through the ViewModel scope: the banners write the menu code and
 * the auto-scroll flag, and the fragments observe them. LiveData keeps the last value, so a new
 * observer receives the last code again. Because the setters use setValue, writers must be on the
 * main thread.
 */
package app.home;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Shared by the home fragments: a menu code to open, and a flag that pauses (false) or resumes
 * (true) the banner loops.
 */
public class MenuViewModel extends ViewModel {
    private final MutableLiveData<String> menuCode = new MutableLiveData<>();
    private final MutableLiveData<Boolean> autoScroll = new MutableLiveData<>();

    public LiveData<String> getMenuCode() {
        return menuCode;
    }

    public void setMenuCode(String code) {
        menuCode.setValue(code);
    }

    public LiveData<Boolean> getAutoScroll() {
        return autoScroll;
    }

    public void setAutoScroll(Boolean enabled) {
        autoScroll.setValue(enabled);
    }
}
