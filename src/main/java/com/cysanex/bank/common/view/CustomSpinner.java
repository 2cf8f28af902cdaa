package com.cysanex.bank.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * CustomSpinner extends AppCompatSpinner by adding an optional prompt layout
 * rendered when the position is negative.
 *
 * The setAdapter is wrapped in a dynamic proxy (PromptAdapterHandler) to
 * intercept getView calls only when position < 0, and return a custom prompt
 * view based on the provided layout (or a default item layout).
 */
public class CustomSpinner extends AppCompatSpinner {
    /**
     * -1 means no custom prompt layout, so android.R.layout.simple_spinner_item is used.
     */
    public int promptLayoutId = -1;

    /**
     * Proxy handler for SpinnerAdapter.getView calls that intercepts calls for the
     * invisible position (prompt) and replaces the returned view.
     *
     * Works with a reflective wrapping via Proxy.newProxyInstance and Method.invoke.
     */
    public class PromptAdapterHandler implements InvocationHandler {

        public SpinnerAdapter adapter;
        public Method getViewMethod;

        public PromptAdapterHandler(SpinnerAdapter adapter){
            this.adapter = adapter;

            try{
                // The Method is resolved once so invoke can recognise getView calls by equality.
                this.getViewMethod = SpinnerAdapter.class.getMethod("getView", int.class, View.class, ViewGroup.class);
            }catch (Exception e){
                throw new RuntimeException(e);
            }
        }

        /**
         * Returns a view for the prompt (position < 0): if a prompt layout id has been defined
         * expects the layout root to be a TextView, otherwise uses the default spinner layout.
         * The prompt text is set from getPrompt().
         *
         * @param position visible or invisible position
         * @param convertView potential view to recycle
         * @param parent parent view
         * @return prompt view or (via adapter) the normal item view
         */
        public View getPromptOrView(int position, View convertView, ViewGroup parent) throws IllegalAccessException {

            if (position < 0) {
                TextView promptV;

                if (CustomSpinner.this.promptLayoutId != -1)
                {
                    LayoutInflater inflater = (LayoutInflater) getContext()
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    // The layout root must be a TextView, otherwise this cast throws
                    // ClassCastException.
                    promptV = (TextView)inflater.inflate(CustomSpinner.this.promptLayoutId, parent, false);
                }
                else
                {
                    LayoutInflater inflater = (LayoutInflater) getContext()
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    promptV = (TextView)inflater.inflate(android.R.layout.simple_spinner_item, parent, false);
                }

                promptV.setText(getPrompt());
                return promptV;
            } else {
                return adapter.getView(position, convertView, parent);
            }
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            try {
                // Only getView with a negative position is intercepted. Every other call,
                // including getDropDownView and getCount, goes straight to the wrapped adapter.
                return method.equals(this.getViewMethod)&&(((Integer)args[0]).intValue()<0)?
                        this.getPromptOrView(((Integer)args[0]).intValue(), (View)args[1], (ViewGroup)args[2]):
                        method.invoke(this.adapter, args);
            } catch (InvocationTargetException e) {
                // This unwraps the exception so callers see the adapter's own exception rather
                // than InvocationTargetException.
                throw e.getTargetException();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    public CustomSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CustomSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSpinner(Context context) {
        super(context);
    }

    /**
     * Returns a dynamic proxy version of the provided SpinnerAdapter allowing <br>
     * the prompt to be rendered when getView() is called with a negative position.
     */
    public SpinnerAdapter wrapAdapter(SpinnerAdapter adapter){
        SpinnerAdapter proxy = null;

        CustomSpinner.PromptAdapterHandler handler = new CustomSpinner.PromptAdapterHandler(adapter);
        // The proxy implements only SpinnerAdapter, so casting getAdapter() to a concrete adapter
        // class fails. A null adapter throws NullPointerException here.
        proxy =  (SpinnerAdapter) Proxy.newProxyInstance(adapter.getClass().getClassLoader(),
                new Class[]{SpinnerAdapter.class}, handler);

        return proxy;
    }

    /**
     * The id is read at render time, so a change applies from the next prompt getView.
     */
    public void setPromptLayoutId(int promptLayoutId){
        this.promptLayoutId = promptLayoutId;
    }

    /**
     * Wraps the adapter so the prompt is shown while nothing is selected,
     * and resets the selection to -1.<br>
     */
    @Override
    public void setAdapter(SpinnerAdapter adapter){
        // This must come first because super.setAdapter selects position 0 when the adapter has
        // items, and the reflective calls then overwrite it.
        super.setAdapter(this.wrapAdapter(adapter));
        // Set the spinner default value by calling AdapterView private method.
        try {
            // Calling setNextSelectedPositionInt method
            Method setSelectedPositionMethod = AdapterView.class.getDeclaredMethod("setNextSelectedPositionInt", new Class[]{int.class});
            setSelectedPositionMethod.setAccessible(true);
            setSelectedPositionMethod.invoke(this, -1);

            // Calling setSelectedPositionInt method
            Method setSelectedPositionIntMethod =
                    AdapterView.class.getDeclaredMethod("setSelectedPositionInt", int.class);
            setSelectedPositionIntMethod.setAccessible(true);
            setSelectedPositionIntMethod.invoke(this, -1);

        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

}
