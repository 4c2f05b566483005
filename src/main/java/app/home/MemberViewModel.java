/*
 * Holds the member row as LiveData. The constructor and each update re-read the row from
 * MemberStore, so observers see the stored state after every change made here. Publishing uses
 * setValue and the database work runs synchronously, so calls belong on the main thread.
 */
package app.home;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.quasarix.otoreport.library.MemberInfo;
import com.quasarix.otoreport.library.MemberStore;

/**
 * The signed-in member, read from the local user row (the signed-out member when there is none).
 */
public class MemberViewModel extends AndroidViewModel {
    private final MemberStore store;
    private final MutableLiveData<MemberInfo> memberInfo = new MutableLiveData<>();

    public MemberViewModel(Application application) {
        super(application);
        store = new MemberStore(application);
        reload();
    }

    public LiveData<MemberInfo> getMemberInfo() {
        return memberInfo;
    }

    public void reload() {
        memberInfo.setValue(store.readMember());
    }

    /**
     * setClause is the caller's SQL; only the row id goes in as a parameter.
     */
    public void update(String table, String setClause, String id) {
        // The statement runs as UPDATE table SET setClause WHERE id = ?, with id bound. Then
        // reload publishes the changed row.
        store.getWritableDatabase().execSQL("UPDATE " + table + " SET " + setClause + " WHERE id = ?", new Object[]{id});
        reload();
    }
}
