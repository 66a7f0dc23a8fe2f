/*
 * Maps delegate ids to adapter classes and builds a fresh instance by reflection on each create
 * call.
 */
package app.layout.delegate;

import android.util.LongSparseArray;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.renvozo.library.util.Debug.Debug;

public class DelegateFactory {

    private LongSparseArray<Class<? extends DelegateAdapter.Adapter>> classes = new LongSparseArray<>();

    public DelegateFactory register(long delegateId, Class<? extends BaseDelegateAdapter> delegateClass) {
        // A repeated id replaces the earlier class.
        classes.put(delegateId, delegateClass);
        return this;
    }

    public BaseDelegateAdapter create(long delegateId) {

        Class<? extends DelegateAdapter.Adapter> delegateClass = classes.get(delegateId);
        if (delegateClass != null) {
            try {
                // Needs an accessible no-argument constructor; reflection failures and unknown ids
                // both end in null.
                return (BaseDelegateAdapter) delegateClass.newInstance();
            } catch (InstantiationException e) {
                Debug.c(e);
            } catch (IllegalAccessException e) {
                Debug.c(e);
            }
        }

        return null;
    }
}
