/*
 * Shows a frieze of application steps in which one selected step is expanded. setStep maps each
 * known StepType to exactly one true flag for updateSteps; UNKNOWN hits the empty default and
 * leaves the previous display in place. updateSteps makes the icons for steps 3 to 5 active when
 * their step or a later one is selected. For each step it also swaps a plain separator for a
 * detailed group made of two separators and a label view. The constructors run initViews first,
 * which updateSteps relies on.
 */
package com.cysanex.bank.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cysanex.bank.R;

/**
 * Composant de la frise des étapes (contrat, réception, étude, réponse).
 */
public class FriezeStepView extends RelativeLayout {

    /**
     * UNKNOWN has no case in setStep, so passing it changes nothing.
     */
    public enum StepType {
        UNKNOWN,
        CONTRAT,
        RECEPTION,
        ETUDE,
        REPONSE }

    /**
     * Kept to load the step drawables in updateSteps.
     */
    public final Context context;

    /**
     * Icons for steps 3 to 5 only; their active or inactive image depends on how far along the
     * selected step is.
     */
    public ImageView step3Icon;
    public ImageView step4Icon;
    public ImageView step5Icon;

    /**
     * Plain separators, shown when their step is not the selected one and hidden when its detailed
     * group is shown.
     */
    public View separator2;
    public View separator3;
    public View separator4;

    public View separator21;
    public View separator22;
    public View contratView;

    public View separator31;
    public View separator32;
    public View receptionView;

    public View separator41;
    public View separator42;
    public View etudeView;

    /**
     * The response step has only this separator and its view, with no plain separator to swap out.
     */
    public View separator5;
    public View reponseView;

    public FriezeStepView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public FriezeStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public FriezeStepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    public final void initViews() {
        inflate(context, R.layout.frieze_step_view, this);

        step3Icon = (ImageView) findViewById(R.id.step3);
        step4Icon = (ImageView) findViewById(R.id.step4);
        step5Icon = (ImageView) findViewById(R.id.step5);

        separator2 = findViewById(R.id.separator2);
        separator3 = findViewById(R.id.separator3);
        separator4 = findViewById(R.id.separator4);

        separator21 = findViewById(R.id.separator21);
        separator22 = findViewById(R.id.separator22);
        contratView = findViewById(R.id.contrat);

        separator31 = findViewById(R.id.separator31);
        separator32 = findViewById(R.id.separator32);
        receptionView = findViewById(R.id.reception);

        separator41 = findViewById(R.id.separator41);
        separator42 = findViewById(R.id.separator42);
        etudeView = findViewById(R.id.etude);

        separator5 = findViewById(R.id.separator51);
        reponseView = findViewById(R.id.reponse);
    }

    /**
     * For ETUDE: step3 and step4 are active and step5 is inactive; separator4 is gone while
     * separator41, separator42 and etudeView show; separator2 and separator3 stay visible; and the
     * other detailed groups are gone.
     */
    public final void updateSteps(boolean displayContrat, boolean displayReception, boolean displayEtude, boolean displayReponse) {

        // Active for reception or any later step, so the icon stays lit once that step is passed.
        step3Icon.setImageDrawable(displayReception||displayEtude||displayReponse
                        ? context.getResources().getDrawable(R.drawable.step3active)
                        : context.getResources().getDrawable(R.drawable.step3inactive));

        step4Icon.setImageDrawable(displayEtude||displayReponse
                        ? context.getResources().getDrawable(R.drawable.step4active)
                        : context.getResources().getDrawable(R.drawable.step4inactive));

        step5Icon.setImageDrawable(displayReponse
                        ? context.getResources().getDrawable(R.drawable.step5active)
                        : context.getResources().getDrawable(R.drawable.step5inactive));

        // Each plain separator is the inverse of its step's detailed group, so exactly one of the
        // two shows for contract, reception and study.
        separator2.setVisibility(displayContrat ? GONE : VISIBLE);
        separator3.setVisibility(displayReception ? GONE : VISIBLE);
        separator4.setVisibility(displayEtude ? GONE : VISIBLE);

        separator21.setVisibility(displayContrat ? VISIBLE : GONE);
        separator22.setVisibility(displayContrat ? VISIBLE : GONE);
        contratView.setVisibility(displayContrat ? VISIBLE : GONE);

        separator31.setVisibility(displayReception ? VISIBLE : GONE);
        separator32.setVisibility(displayReception ? VISIBLE : GONE);
        receptionView.setVisibility(displayReception ? VISIBLE : GONE);

        separator41.setVisibility(displayEtude ? VISIBLE : GONE);
        separator42.setVisibility(displayEtude ? VISIBLE : GONE);
        etudeView.setVisibility(displayEtude ? VISIBLE : GONE);

        separator5.setVisibility(displayReponse ? VISIBLE : GONE);
        reponseView.setVisibility(displayReponse ? VISIBLE : GONE);
    }

    public void setStep(StepType step) {
        // Switching on a null step throws NullPointerException, because Java switch on an enum
        // dereferences it.
        switch (step) {
            case CONTRAT: {
                updateSteps(true,false,false,false);
                break;
            }
            case RECEPTION: {
                updateSteps(false,true,false,false);
                break;
            }
            case ETUDE: {
                updateSteps(false,false,true,false);
                break;
            }
            case REPONSE: {
                updateSteps(false,false,false,true);
                break;
            }
            default: {
            }
        }
    }
}
