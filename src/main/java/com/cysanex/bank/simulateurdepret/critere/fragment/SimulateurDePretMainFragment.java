/*
 * Drives the loan-criteria screen: a project spinner followed by amount, monthly-payment and
 * duration fields, each pairing a seek bar with a numeric text input held in a CriteriaViewHolder
 * and bounded by a SeekBarController. Choosing a regular project asks the host
 * SimulateurDePretCritereActivity to start a simulation with that project's rank and preset
 * amount, and bindCriteria then loads the returned min/max ranges into the controllers. Text
 * watchers turn typed values into seek-bar progress and seek handlers turn progress back into
 * text, each side muting the other while it writes. Confirming or releasing the amount starts a
 * new simulation and unlocks the other two fields, while the simulate button caps the inputs and
 * sends all three values through startOfferRequest.
 */
package com.cysanex.bank.simulateurdepret.critere.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.loader.content.Loader;

import com.cysanex.bank.CarrefourBankApplication;
import com.cysanex.bank.R;
import com.cysanex.bank.common.dto.AbstractDTO;
import com.cysanex.bank.common.fragment.BaseFragment;
import com.cysanex.bank.common.view.CustomBackListenerEditText;
import com.cysanex.bank.simulateurdepret.critere.SimulateurDePretCritereActivity;
import com.cysanex.bank.simulateurdepret.critere.data.ProjectItem;
import com.cysanex.bank.simulateurdepret.critere.data.SimulationCriteriaDTO;
import com.galneria.ui.components.alert.AlertView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements View.OnClickListener only for the category picker button and the simulate button; the
 * three numeric fields get their click, back, editor-action and focus callbacks through method
 * references set in the setup methods.
 */
public class SimulateurDePretMainFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Spinner data built by loadCategories: a prompt entry at position 0, the filtered projects,
     * then the two synthetic entries appended at the end.
     */
    public ArrayList<ProjectItem> liste_projets_items;

    public Spinner category_spinner;
    /**
     * Title of the last selected project whose rank is not 1000; returned as-is by
     * getSelectedCategoryLabel and null until such a selection happens.
     */
    public String selectedCategory;
    /**
     * Preset amount copied from the selected project's order field; written into the amount input
     * by bindCriteria only while firstLoad is true.
     */
    public int mont;
    public Button simulate_btn;
    public ImageButton btnSelectCateg_btn;

    /**
     * Set on every spinner selection and cleared by bindCriteria or submitMontantSelection; while
     * it is set, the next bindCriteria also resets the amount range and rewrites the amount text
     * with mont.
     */
    public boolean firstLoad = false;

    public View field_mont;
    public View field_mens;
    public View field_duree;
    public View simul_pret_small_project;
    /**
     * Dummy view that takes focus so the numeric inputs lose it, which in turn runs their
     * focus-lost capping.
     */
    public View focus;

    /**
     * Made visible in onCreateView when the application instance reports isApplicationMode();
     * otherwise it keeps its layout visibility.
     */
    public AlertView demoInf;

    /**
     * Created in onActivityCreated, after onCreateView has built the holders; the text watchers
     * and seek handlers test them for null because they are wired before the controllers exist.
     */
    public SeekBarController mont_controller;
    public SeekBarController mens_controller;
    public SeekBarController duree_controller;

    /**
     * One holder per field container, built by createFieldHolder during onCreateView.
     */
    public CriteriaViewHolder mont_holder;
    public CriteriaViewHolder mens_holder;
    public CriteriaViewHolder duree_holder;

    /**
     * Rank of the selected project, sent as the project id to both startSimulation and
     * startOfferRequest; stays 0 until a regular project is picked.
     */
    public int idProject = 0;

    /**
     * Crée une nouvelle instance du fragment
     *
     * @return une instance de SimulateurDePretMainFragment
     */
    public static SimulateurDePretMainFragment newInstance() {
        return new SimulateurDePretMainFragment();
    }

    /**
     * Configure le spinner de projects
     */
    public void setupCategorySpinner() {
        // Builds a fresh adapter from the current field list, so calling this again replaces both
        // the items and the selection listener.
        ProjectListAdapter adapter = new ProjectListAdapter(getActivity(), liste_projets_items);

        category_spinner.setAdapter(adapter);
        category_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Any selection, including the prompt, sets firstLoad again so the next criteria
                // binding reloads the amount range.
                firstLoad = true;
                // Position 0 is the prompt item added first by loadCategories: show the three
                // fields, hide the small-project panel and disable every input.
                if (position == 0) {
                    setFieldsVisibility(false);
                    resetFields();
                } else {
                    // The adapter's row view carries its ProjectViewHolder as a tag; when the tag
                    // or its project is missing, the selection is ignored.
                    ProjectListAdapter.ProjectViewHolder holder =
                            (ProjectListAdapter.ProjectViewHolder) view.getTag();

                    if (holder != null) {
                        ProjectItem projectElement = holder.project;
                        if (projectElement != null) {
                            // Rank 1000 marks the small-project entry appended by loadCategories;
                            // it swaps the fields and simulate button for the small-project panel
                            // and starts no simulation.
                            if (projectElement.rank == 1000) {
                                setFieldsVisibility(true);
                            } else {
                                // Any other project: show the fields, enable the amount input,
                                // keep the project's order as preset amount and its rank as id,
                                // then ask the host activity for a simulation with the true flag,
                                // whereas submitMontantSelection passes false.
                                setFieldsVisibility(false);
                                mont_holder.updateState(true,false,true);
                                mont_holder.setInputEnabled(true);
                                mont = projectElement.order;
                                idProject = projectElement.rank;
                                selectedCategory = projectElement.title;
                                ((SimulateurDePretCritereActivity) requireActivity()).startSimulation(idProject, mont, true);
                            }
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Donne le focus à la vue factice utilisée pour retirer le focus des champs
     */
    public final void clearFocus() {
        // Does nothing when the layout has no dummy focus view or the view was not inflated yet.
        if(focus != null){
            focus.requestFocus();
        }
    }

    /**
     * Renseigne le DTO de critères de la simulation
     * @param dto le dto des critères de la simulation
     */
    public void bindCriteria(SimulationCriteriaDTO dto) {
        // A null DTO leaves every field unchanged. Amount bounds are applied only on the first
        // binding after a spinner selection, so a simulation started from a typed amount does not
        // reset the amount range or text.
        if (dto != null) {
            if (firstLoad) {
                mont_controller.setValues(dto.getMinAmount(), dto.getMaxAmount());
            }

            mont_holder.setInputEnabled(true);

            if (firstLoad) {
                // Writing the preset amount fires the amount text watcher, which moves the seek
                // bar when the holder reports itself enabled.
                mont_holder.input.setText(String.valueOf(mont));
                firstLoad = false;
            }

            // Duration and monthly ranges are refreshed on every binding, after which the simulate
            // button stays disabled until an edit or slide enables it.
            duree_controller.setValues(dto.getMinDuration(), dto.getMaxDuration());
            duree_holder.setInputEnabled(true);

            mens_controller.setValues(dto.getMinMonthly(), dto.getMaxMonthly());
            mens_holder.setInputEnabled(true);

            setSubmitEnabled(false);
        }
    }

    /**
     * Configure le sélécteur de projet de crédit
     */
    public void loadCategories(List<ProjectItem> liste_projets_items) {
        // Rank value shared by the incoming project whose order is copied and the synthetic
        // other-project entry appended below.
        int MRT = 810;

        // The parameter shadows the field: the field receives a new list and the parameter is only
        // read.
        this.liste_projets_items = new ArrayList<ProjectItem>();
        ProjectItem item = new ProjectItem();
        item.title = getResources().getString(R.string.simul_pret_main_selectprojet);

        // Prompt item at index 0; setupCategorySpinner treats position 0 as nothing chosen.
        this.liste_projets_items.add(item);

        int simul_pret_order = 0;
        // A null or empty input yields only the three synthetic entries. When several inputs have
        // rank MRT, the order of the last one wins.
        if (liste_projets_items != null && liste_projets_items.size() > 0) {
            for(ProjectItem eachProjetItem: liste_projets_items){
                if(eachProjetItem.rank == MRT){
                    simul_pret_order = eachProjetItem.order;
                }
                // An incoming project titled like the small-project string, ignoring case, is
                // dropped so that entry appears once, as the rank-1000 item added at the end.
                if(!eachProjetItem.title.equalsIgnoreCase(requireActivity().getResources().getString(R.string.simul_pret_small_project))){
                    this.liste_projets_items.add(eachProjetItem);
                }
            }
        }

        // Carries rank MRT and the order found above, or 0 when no input had that rank, so
        // selecting it starts a simulation with that order as preset amount.
        ProjectItem item2 = new ProjectItem();
        item2.title = requireActivity().getResources().getString(R.string.simul_pret_other_project);
        item2.rank = MRT;
        item2.order = simul_pret_order;
        this.liste_projets_items.add(item2);

        // Its order is never set here; the spinner listener checks only the rank before switching
        // to the small-project panel.
        ProjectItem item3 = new ProjectItem();
        item3.title = requireActivity().getResources().getString(R.string.simul_pret_small_project);
        item3.rank = 1000;
        this.liste_projets_items.add(item3);

        // The spinner is wired only once the list is final; the adapter receives this field list,
        // not the parameter.
        setupCategorySpinner();
    }

    /**
     * Ajuste la vue par rapport au projet selectionné
     *
     * @param isPretPetitProjet Selon si le projet est un petit project ou non
     */
    public final void setFieldsVisibility(boolean isPretPetitProjet) {
        // true hides the three fields and the simulate button and shows the small-project panel;
        // false does the opposite, so setFieldsVisibility(false) is what shows the fields for a
        // regular project.
        field_mont.setVisibility(isPretPetitProjet ? View.GONE : View.VISIBLE);
        field_mens.setVisibility(isPretPetitProjet ? View.GONE : View.VISIBLE);
        field_duree.setVisibility(isPretPetitProjet ? View.GONE : View.VISIBLE);
        simulate_btn.setVisibility(isPretPetitProjet ? View.GONE : View.VISIBLE);
        simul_pret_small_project.setVisibility(isPretPetitProjet ? View.VISIBLE : View.GONE);
    }

    /**
     * Réinitialise l'état des champs
     */
    public final void resetFields() {
        // Used at startup and when the prompt is selected again: all three inputs are disabled and
        // the monthly holder's title is greyed; submitMontantSelection later turns it black and
        // re-enables duration and monthly.
        mont_holder.updateState(false,
                true,
                false);

        mont_holder.setInputEnabled(false);

        mens_holder.updateState(false,
                true,
                false);

        mens_holder.setInputEnabled(false);

        mens_holder.title.setTextColor(getResources().getColor(R.color.simul_pret_edittext_text_unactivate_color));

        duree_holder.updateState(false,
                true,
                false);

        duree_holder.setInputEnabled(false);

        setSubmitEnabled(false);
    }

    /**
     * Valide et nettoie les champs saisis
     */
    public final void clampAllInputs(){
        // Caps each field at its controller maximum, amount first; values below the minimum are
        // left alone here and only raised by the validate methods.
        clampMontantInput();
        clampDureeInput();
        clampMensualiteInput();
    }

    /**
     * Valide et nettoie le champ de la durée
     */
    public final void clampDureeInput() {
        // Empty or non-numeric text is left as is; only a parsed value above getMax() is replaced,
        // e.g. 120 with a max of 84 becomes 84. Rewriting the text runs the duration text watcher.
        String text = duree_holder.input.getText().toString();

        if (!TextUtils.isEmpty(text)) {
            try {
                int value = Integer.parseInt(text);

                if (value > duree_controller.getMax()) {
                    duree_holder.input.setText(String.valueOf(duree_controller.getMax()));
                }
            } catch (NumberFormatException ex) {

            }
        }
    }

    /**
     * Valide et nettoie le champ de la mensualité
     */
    public final void clampMensualiteInput() {
        // Same rule as clampDureeInput, applied to the monthly input against mens_controller.
        String text = mens_holder.input.getText().toString();

        if (!TextUtils.isEmpty(text)) {
            try {
                int value = Integer.parseInt(text);

                if (value > mens_controller.getMax()) {
                    mens_holder.input.setText(String.valueOf(mens_controller.getMax()));
                }
            } catch (NumberFormatException ex) {

            }
        }
    }

    /**
     * Valide et nettoie le champ du montant
     */
    public final void clampMontantInput() {
        // Same rule for the amount; text beyond the int range fails to parse and stays as typed.
        String text = mont_holder.input.getText().toString();

        if (!TextUtils.isEmpty(text)) {
            try {
                int value = Integer.parseInt(text);

                if (value > mont_controller.getMax()) {
                    mont_holder.input.setText(String.valueOf(mont_controller.getMax()));
                }
            } catch (NumberFormatException ex) {

            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The holders passed here only exist once onCreateView has run, which the fragment
        // lifecycle guarantees before this callback.
        mont_controller = new SeekBarController(mont_holder, "\u20AC", 100);
        mens_controller = new SeekBarController(mens_holder, "\u20AC", 10);
        duree_controller = new SeekBarController(duree_holder, getResources().getString(R.string.simul_pret_main_mois), 1);

        // Starts with every input disabled until a project is selected.
        resetFields();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.simul_pret_main_fragment, container, false);
        // Both buttons route to onClick, which compares the clicked view against these fields.
        simulate_btn  = (Button) v.findViewById(R.id.simul_pret_button);
        simulate_btn.setOnClickListener(this);

        category_spinner = (Spinner) v.findViewById(R.id.spinnerSelectCateg);

        btnSelectCateg_btn = (ImageButton) v.findViewById(R.id.btnSelectCateg);
        btnSelectCateg_btn.setOnClickListener(this);

        // Each container is handed to its setup method, which fills the matching holder field; a
        // missing container leaves that holder null.
        field_mont = v.findViewById(R.id.field_montant);
        setupMontantField(field_mont);

        field_mens = v.findViewById(R.id.field_mensualite);
        setupMensualiteField(field_mens);

        field_duree = v.findViewById(R.id.field_duree);
        setupDureeField(field_duree);

        simul_pret_small_project = v.findViewById(R.id.simul_pret_small_project);
        // The small-project panel starts hidden; setFieldsVisibility toggles it later.
        simul_pret_small_project.setVisibility(View.GONE);

        focus = v.findViewById(R.id.dummy_focus);

        demoInf = v.findViewById(R.id.simul_pret_main_fragment_demo_mode_information);

        if(CarrefourBankApplication.Companion.getInstance().isApplicationMode()){
            demoInf.setVisibility(View.VISIBLE);
        }

        return v;
    }

    /**
     * Crée un holder à partir d'une vue
     *
     * @param views Les vues compatibles
     * @return le holder nouvellement crée
     */
    public final CriteriaViewHolder createFieldHolder(View views) {
        // Returns null for a null view. All three containers use the same child ids, so one set of
        // lookups serves amount, monthly and duration.
        CriteriaViewHolder holder = null;

        if (views != null) {
            holder = new CriteriaViewHolder(requireActivity());

            holder.minLabel = (TextView) views.findViewById(R.id.simul_pret_title);
            holder.icon = (ImageView) views.findViewById(R.id.simul_pret_step);
            holder.seekBar = (SeekBar) views.findViewById(R.id.simul_pret_seekBar);
            holder.minText = (TextView) views.findViewById(R.id.simul_pret_count_left);
            holder.maxText = (TextView) views.findViewById(R.id.simul_pret_count_right);
            holder.input = (CustomBackListenerEditText) views.findViewById(R.id.simul_pret_edittext);
            holder.title = (TextView) views.findViewById(R.id.simul_pret_ou);
            holder.container = views.findViewById(R.id.simul_pret_separator);
            holder.label = (TextView) views.findViewById(R.id.simul_pret_unite);
        }

        return holder;
    }

    /**
     * Configure les champs pour la durée
     *
     * @param field Les vues compatibles (TextView, ImageView, EditText etc.)
     */
    public final void setupDureeField(View field) {
        // Duration uses the months string as unit, hides its step icon while keeping its space
        // (INVISIBLE) and removes the separator container.
        if (field != null) {
            duree_holder = createFieldHolder(field);
            if (duree_holder != null) {
                duree_holder.updateState(true, true, false);
                duree_holder.minLabel.setText(getResources().getString(R.string.simul_pret_main_duree_title));
                String mois = getResources().getString(R.string.simul_pret_main_mois);
                duree_holder.label.setText(" " + mois + " ");

                duree_holder.icon.setVisibility(View.INVISIBLE);
                duree_holder.container.setVisibility(View.GONE);
                // Requests a numeric keyboard without changing how the text itself is handled.
                duree_holder.input.setRawInputType(InputType.TYPE_CLASS_NUMBER);

                duree_holder.input.setOnClickListener(this::onDureeClick);
                duree_holder.input.setBackPressedListener(this::onDureeBackPressed);
                duree_holder.input.setOnEditorActionListener(this::onDureeEditorAction);
                duree_holder.input.setOnFocusChangeListener(this::onDureeFocusChanged);
                duree_holder.input.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Acts only when the holder reports enabled, the controller exists and the
                        // text is non-empty; the seek handlers disable the holder while writing so
                        // this watcher does not push the bar back.
                        if (duree_holder.isEnabled() && duree_controller != null && !TextUtils.isEmpty(s.toString())) {
                            try {
                                int value = Integer.parseInt(s.toString());
                                int offset = duree_controller.getMin();
                                int range = duree_controller.getStep();
                                // Integer division maps text to slider position: with min 12 and
                                // step 1, 24 gives progress 12. A value below the minimum gives a
                                // negative progress, which SeekBar clamps to 0.
                                int progress = (value - offset) / range;

                                // Mirrors onDureeSeek: the monthly holder gets (false, true, true)
                                // and the duration holder (true, true, true).
                                if (mens_holder != null){
                                    mens_holder.updateState(false, true, true);
                                }

                                duree_holder.updateState(true, true, true);
                                // The seek listener is switched off around setProgress so this
                                // programmatic change does not run onDureeSeek and rewrite the
                                // text being typed.
                                duree_holder.setSeekListenerActive(false);
                                duree_holder.seekBar.setProgress(progress);
                                duree_holder.setSeekListenerActive(true);
                            } catch (NumberFormatException ex) {

                            }
                        }
                    }
                });

                // Every progress change, from the user or not, goes through onDureeSeek; unlike
                // the amount bar there is no action on release.
                duree_holder.seekListener = new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        SimulateurDePretMainFragment.this.onDureeSeek(seekBar);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                };

                // Activated only after seekListener is assigned, since the text watcher toggles it
                // through setSeekListenerActive.
                duree_holder.setSeekListenerActive(true);
            }
        }
    }

    /**
     * Configure les champs pour la mensualité
     *
     * @param field Les vues compatibles (TextView, ImageView, EditText etc.)
     */
    public final void setupMensualiteField(View field) {
        if (field != null) {
            mens_holder = createFieldHolder(field);
            if (mens_holder != null) {
                // Monthly field: euro unit, the step-3 icon and a visible title view that
                // resetFields greys and submitMontantSelection turns black.
                mens_holder.updateState(true, true, false);
                mens_holder.minLabel.setText(getResources().getString(R.string.simul_pret_main_mensualite_title));
                mens_holder.label.setText(" \u20AC ");
                mens_holder.icon.setImageDrawable(ResourcesCompat.getDrawable(getResources(),R.drawable.simul_pret_main_step3, null));
                mens_holder.title.setVisibility(View.VISIBLE);

                mens_holder.input.setOnClickListener(this::onMensualiteClick);
                mens_holder.input.setBackPressedListener(this::onMensualiteBackPressed);
                mens_holder.input.setOnEditorActionListener(this::onMensualiteEditorAction);
                mens_holder.input.setOnFocusChangeListener(this::onMensualiteFocusChanged);
                mens_holder.input.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Same mapping as duration: with min 45 and step 10, typing 87 gives
                        // progress (87 - 45) / 10 = 4.
                        if (mens_holder.isEnabled() && mens_controller != null && !TextUtils.isEmpty(s.toString())) {
                            try {
                                int value = Integer.parseInt(s.toString());
                                int offset = mens_controller.getMin();
                                int range = mens_controller.getStep();
                                int progress = (value - offset) / range;

                                // Mirror of the duration watcher: typing a monthly payment sets
                                // the duration holder to (false, true, true).
                                if (duree_holder != null){
                                    duree_holder.updateState(false, true, true);
                                }

                                mens_holder.updateState(true, true, true);
                                // Muting the seek listener here keeps onMensualiteSeek from
                                // rounding and overwriting the value being typed.
                                mens_holder.setSeekListenerActive(false);
                                mens_holder.seekBar.setProgress(progress);
                                mens_holder.setSeekListenerActive(true);
                            } catch (NumberFormatException ex) {

                            }
                        }
                    }
                });

                // All progress changes go through onMensualiteSeek.
                mens_holder.seekListener = new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        SimulateurDePretMainFragment.this.onMensualiteSeek(seekBar);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                };

                mens_holder.setSeekListenerActive(true);
            }
        }
    }

    /**
     * Configure les champs pour le montant
     *
     * @param field Les vues compatibles (TextView, ImageView, EditText etc.)
     */
    public final void setupMontantField(View field) {
        if (field != null) {
            mont_holder = createFieldHolder(field);
            if (mont_holder != null) {
                // The amount field keeps its layout title and icon; only the euro unit is set.
                mont_holder.updateState(true, true, false);
                mont_holder.label.setText(" \u20AC ");

                mont_holder.input.setOnClickListener(this::onMontantClick);
                mont_holder.input.setBackPressedListener(this::onMontantBackPressed);
                mont_holder.input.setOnEditorActionListener(this::onMontantEditorAction);
                mont_holder.input.setOnFocusChangeListener(this::onMontantFocusChanged);
                mont_holder.input.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (mont_holder.isEnabled() && mont_controller != null && !TextUtils.isEmpty(s.toString())) {
                            try {
                                int value = Integer.parseInt(s.toString());
                                int offset = mont_controller.getMin();
                                int range = mont_controller.getStep();
                                // With min 1000 and step 100, typing 2550 gives progress 15;
                                // sliding from 15 reads back as 2500 in onMontantSeek.
                                int progress = (value - offset) / range;

                                // Unlike the other two watchers, typing an amount changes only the
                                // amount holder's state.
                                mont_holder.updateState(true, false, true);
                                mont_holder.setSeekListenerActive(false);
                                mont_holder.seekBar.setProgress(progress);
                                mont_holder.setSeekListenerActive(true);
                            } catch (NumberFormatException ex) {

                            }
                        }
                    }
                });

                // Sliding rewrites the amount text continuously; releasing the bar submits the
                // amount.
                mont_holder.seekListener = new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        SimulateurDePretMainFragment.this.onMontantSeek(seekBar);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        // Lifting the finger starts a simulation with the amount currently in the
                        // text field.
                        submitMontantSelection();
                    }
                };


                mont_holder.setSeekListenerActive(true);
            }
        }
    }

    /**
     * Lance la simulation du montant saisi
     */
    public final void submitMontantSelection() {
        // Re-enables the duration and monthly inputs that resetFields disabled and clears
        // firstLoad so the coming criteria binding leaves the amount range and text untouched.
        duree_holder.setInputEnabled(true);

        mens_holder.setInputEnabled(true);

        mens_holder.title.setTextColor(getResources().getColor(R.color.black));

        firstLoad = false;

        // Empty or non-numeric text starts no simulation, though the other two inputs stay
        // enabled.
        String montantInput = mont_holder.input.getText().toString();

        try {
            ((SimulateurDePretCritereActivity) requireActivity()).startSimulation(idProject, Integer.parseInt(montantInput), false);
        } catch (NumberFormatException ex) {

        }
    }

    /**
     * Empty or non-numeric text yields 0 instead of an exception.
     */
    public Integer getMontantValue() {
        try {
            return Integer.valueOf(mont_holder.input.getText().toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
    /**
     * Despite the parameter name, true enables the simulate button and false disables it.
     */
    public final void setSubmitEnabled(Boolean loading){
        simulate_btn.setEnabled(loading);
    }

    public String getSelectedCategoryLabel() {
        return selectedCategory;
    }

    @Override
    public void onClick(View v) {
        // Opens the spinner's dropdown as if the spinner itself was tapped.
        if (v == btnSelectCateg_btn) {
            category_spinner.performClick();
        } else if (v == simulate_btn) {
            // Over-max values are capped before submitCriteria reads the three texts.
            clampAllInputs();
            submitCriteria();
        }
    }

    @Override
    public Loader<AbstractDTO> onCreateLoader(int id, Bundle args) {
        // Shows the base fragment's loading indicator unless its loading flag is already set, and
        // supplies no loader; onLoadFinished and onLoaderReset do nothing.
        if (!loading) {
            showLoading();
        }
        return null;
    }

    @Override
    public void onLoadFinished(Loader<AbstractDTO> loader, AbstractDTO data) {

    }

    @Override
    public void onLoaderReset(Loader<AbstractDTO> loader) {

    }

    /**
     * Gere le fait d'avoir quitter le clavier numérique de la durée
     *
     * @param textView Vue
     * @param i        ID action
     * @param keyEvent Evénement du clavier
     * @return Indique si l'action a été consommée
     */
    private boolean onDureeEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Fires on Enter, the IME Done action or a Back key event: bring the value into range,
        // hide the keyboard, enable simulate, then move focus to the dummy view. Returning false
        // leaves the event unconsumed so default editor handling still runs.
        if ((keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) || i == EditorInfo.IME_ACTION_DONE || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK)) {
            validateDureeInput();
            setSubmitEnabled(true);
            clearFocus();
        }

        return false;
    }

    /**
     * Gère le changement du focus au seekbar de la durée
     *
     * @param view     Vue
     * @param hasFocus Indique si la vue a le focus
     */
    private void onDureeFocusChanged(View view, boolean hasFocus) {
        // Losing focus, including through clearFocus, caps an over-max duration.
        if (!hasFocus) {
            clampDureeInput();
        }
    }

    /**
     * Gère le moment où le testeur clique sur le champ de saisie du seekbar de la durée
     *
     * @param view Vue
     */
    private void onDureeClick(View view) {
    }

    /**
     * Gère le moment où le testeur appuie sur le bouton de retour à propos du seekbar de la durée
     *
     * @param widget EditTect entrée par testeur
     */
    private void onDureeBackPressed(CustomBackListenerEditText widget) {
        // Back pressed while editing behaves like the Done action.
        validateDureeInput();
        setSubmitEnabled(true);
        clearFocus();
    }

    /**
     * Gere le fait d'avoir quitter le clavier numérique de la mensualité
     *
     * @param textView Vue
     * @param i        ID action
     * @param keyEvent Evénement du clavier
     * @return Indique si l'action a été consommée
     */
    private boolean onMensualiteEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Same key handling as the duration field, applied to the monthly input.
        if ((keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) || i == EditorInfo.IME_ACTION_DONE || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK)) {
            validateMensualiteInput();
            setSubmitEnabled(true);
            clearFocus();
        }

        return false;
    }

    /**
     * Gère le changement du focus au seekbar de la mensualité
     *
     * @param view     Vue
     * @param hasFocus Indique si la vue a le focus
     */
    private void onMensualiteFocusChanged(View view, boolean hasFocus) {
        if (!hasFocus) {
            clampMensualiteInput();
        }
    }

    /**
     * Gère le moment où le testeur clique sur le champ de saisie du seekbar de la mensualité
     *
     * @param view Vue
     */
    private void onMensualiteClick(View view) {
    }

    /**
     * Gère le moment où le testeur appuie sur le bouton de retour à propos du seekbar de la mensualité
     *
     * @param widget EditTect entrée par testeur
     */
    private void onMensualiteBackPressed(CustomBackListenerEditText widget) {
        validateMensualiteInput();
        setSubmitEnabled(true);
        clearFocus();
    }

    /**
     * Gere le fait d'avoir quitter le clavier numérique du montant
     *
     * @param textView Vue
     * @param i        ID action
     * @param keyEvent Evénement du clavier
     * @return Indique si l'action a été consommée
     */
    private boolean onMontantEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // For the amount, validateMontantInput also locks the text field and starts a simulation,
        // so Done, Enter or Back all launch one.
        if ((keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) || i == EditorInfo.IME_ACTION_DONE || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK)) {
            validateMontantInput();
            setSubmitEnabled(true);
            clearFocus();
        }

        return false;
    }

    /**
     * Gère le changement du focus au seekbar du montant
     *
     * @param view     Vue
     * @param hasFocus Indique si la vue a le focus
     */
    private void onMontantFocusChanged(View view, boolean hasFocus) {
        if (!hasFocus) {
            clampMontantInput();
        }
    }

    /**
     * Gère le moment où le testeur clique sur le champ de saisie du seekbar du montant
     *
     * @param view Vue
     */
    private void onMontantClick(View view) {
    }

    /**
     * Gère le moment où le testeur appuie sur le bouton de retour à propos du seekbar du montant
     *
     * @param widget EditTect entrée par testeur
     */
    private void onMontantBackPressed(CustomBackListenerEditText widget) {
        validateMontantInput();
        setSubmitEnabled(true);
        clearFocus();
    }

    /**
     * Valide l'entrée du montant à salaisie par le click du boutton
     */
    public final void submitCriteria() {
        // Reads the three inputs and sends them with idProject as an offer request; empty or
        // non-numeric text becomes 0 instead of aborting, e.g. amount 5000, empty monthly and
        // duration 36 send (idProject, 5000, 0, 36).
        int pretPetCategItem = idProject;
        int montant;

        try {
            montant = Integer.parseInt(mont_holder.input.getText().toString());
        } catch (NumberFormatException ex) {
            montant = 0;
        }

        String mensSTREXaucuneStrEdit = mens_holder.input.getText().toString();
        String dureeSTREX = duree_holder.input.getText().toString();

        int mensxau;

        try {
            if (!TextUtils.isEmpty(mensSTREXaucuneStrEdit)) {
                mensxau = Integer.parseInt(mensSTREXaucuneStrEdit);
            } else {
                mensxau = 0;
            }
        } catch (NumberFormatException ex) {
            mensxau = 0;
        }

        // Starts at 0 so an empty or invalid duration needs no else branch.
        int dureeX = 0;

        try {
            if (!TextUtils.isEmpty(dureeSTREX)) {
                dureeX = Integer.parseInt(dureeSTREX);
            }
        } catch (NumberFormatException ex) {

        }

        ((SimulateurDePretCritereActivity) requireActivity()).startOfferRequest(pretPetCategItem, montant, mensxau, dureeX);
    }

    /**
     * Valide l'entrée du montant à salaisie par la durée
     */
    public final void validateDureeInput() {
        // Empty or non-numeric text counts as 0 and is therefore raised to the minimum: with min
        // 12 and max 84, empty becomes 12 and 90 becomes 84. Only a changed value is written back,
        // which runs the duration text watcher.
        String text = duree_holder.input.getText().toString();
        int value;

        try {
            if (!TextUtils.isEmpty(text)) {
                value = Integer.parseInt(text);
            } else {
                value = 0;
            }
        } catch (NumberFormatException ex) {
            value = 0;
        }

        if (value < duree_controller.getMin()) {
            value = duree_controller.getMin();
            duree_holder.input.setText(String.valueOf(value));
        } else if (value > duree_controller.getMax()) {
            value = duree_controller.getMax();
            duree_holder.input.setText(String.valueOf(value));
        }

        // Hides the keyboard through the window token of whichever view currently has focus in the
        // activity.
        InputMethodManager imm = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(requireActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Valide l'entrée du montant à salaisie par la mensualité
     */
    public final void validateMensualiteInput() {
        // Same clamping for the monthly payment against mens_controller, e.g. with min 45 a typed
        // 30 becomes 45.
        String text = mens_holder.input.getText().toString();
        int value;

        try {
            if (!TextUtils.isEmpty(text)) {
                value = Integer.parseInt(text);
            } else {
                value = 0;
            }
        } catch (NumberFormatException ex) {
            value = 0;
        }

        if (value < mens_controller.getMin()) {
            value = mens_controller.getMin();
            mens_holder.input.setText(String.valueOf(value));
        } else if (value > mens_controller.getMax()) {
            value = mens_controller.getMax();
            mens_holder.input.setText(String.valueOf(value));
        }

        InputMethodManager imm = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(requireActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Valide l'entrée du montant à salaisie par le montant
     */
    public final void validateMontantInput() {
        // Same clamping for the amount, e.g. with min 1000 and max 20000, empty becomes 1000 and
        // 25000 becomes 20000.
        String text = mont_holder.input.getText().toString();
        int value;

        try {
            if (!TextUtils.isEmpty(text)) {
                value = Integer.parseInt(text);
            } else {
                value = 0;
            }
        } catch (NumberFormatException ex) {
            value = 0;
        }

        if (value < mont_controller.getMin()) {
            value = mont_controller.getMin();
            mont_holder.input.setText(String.valueOf(value));
        } else if (value > mont_controller.getMax()) {
            value = mont_controller.getMax();
            mont_holder.input.setText(String.valueOf(value));
        }

        // Locks the amount text field once its value is validated; selecting a regular project
        // enables the holder's input again.
        mont_holder.input.setEnabled(false);

        // Any exception while hiding the keyboard is swallowed so submitMontantSelection below
        // still runs.
        try {
            InputMethodManager imm = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(requireActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        catch (Exception e){

        }

        // Ends by starting a simulation with the validated amount.
        submitMontantSelection();
    }

    /**
     * Gere le scroll du seekbar du montant
     * @param seekBar Seekbar scrolle
     */
    public final void onMontantSeek(SeekBar seekBar) {
        // Turns slider progress back into an amount, min + progress × step, e.g. min 1000, step
        // 100, progress 15 gives 2500, then clamps into the controller range.
        if (mont_controller != null) {
            int progress = seekBar.getProgress();
            int value = mont_controller.getMin() + (progress * mont_controller.getStep());

            if (value < mont_controller.getMin()) {
                value = mont_controller.getMin();
            } else if (value > mont_controller.getMax()) {
                value = mont_controller.getMax();
            }

            // The holder is disabled while writing so the amount text watcher skips its
            // setProgress and does not loop back into this method.
            mont_holder.setEnabled(false);
            mont_holder.input.setText(String.valueOf(value));
            mont_holder.setEnabled(true);
        }

        // Every slide, on any of the three bars, re-caps all three inputs.
        clampAllInputs();
    }

    /**
     * Gère le scroll du seekbar de la durée
     * @param seekBar Seekbar scrolle
     */
    public final void onDureeSeek(SeekBar seekBar) {
        // Sliding the duration sets the monthly holder to (false, true, true), as typing a
        // duration does.
        if (mens_holder != null){
            mens_holder.updateState(false, true, true);
        }

        if (duree_controller != null){
            if (duree_holder != null){
                duree_holder.updateState(true, true, true);
                int progress = seekBar.getProgress();
                // E.g. min 12, step 1 and progress 24 give 36 months; the simulate button is
                // enabled on any slide.
                int value = duree_controller.getMin() + (progress * duree_controller.getStep());

                setSubmitEnabled(true);

                if (value < duree_controller.getMin()) {
                    value = duree_controller.getMin();
                } else if (value > duree_controller.getMax()) {
                    value = duree_controller.getMax();
                }

                // Same watcher suppression as in onMontantSeek.
                duree_holder.setEnabled(false);
                duree_holder.input.setText(String.valueOf(value));
                duree_holder.setEnabled(true);
            }
        }

        clampAllInputs();
    }

    /**
     * Gère le scroll du seekbar de la mensualité
     * @param seekBar Seekbar scrolle
     */
    public final void onMensualiteSeek(SeekBar seekBar) {
        if (duree_holder != null){
            duree_holder.updateState(false, true, true);
        }

        if (mens_controller != null){
            if (mens_holder != null){
                mens_holder.updateState(true, true, true);
                int progress = seekBar.getProgress();
                int value = mens_controller.getMin() + (progress * mens_controller.getStep());

                setSubmitEnabled(true);

                // With a positive step, the first test holds only at progress 0 and the second
                // only within one step of the maximum; other values round down to a multiple of
                // ten. With min 45, max 500, step 10: progress 0 gives 45, progress 3 gives 75
                // then 70, progress 45 gives 495 which snaps to 500.
                if ((value - mens_controller.getStep()) < mens_controller.getMin()) {
                    value = mens_controller.getMin();
                }
                else if ((value + mens_controller.getStep()) > mens_controller.getMax()) {
                    value = mens_controller.getMax();
                }
                else{
                    value = (value / 10) * 10;
                }

                // The holder is disabled during the write so the monthly text watcher does not
                // reset the bar.
                mens_holder.setEnabled(false);
                mens_holder.input.setText(String.valueOf(value));
                mens_holder.setEnabled(true);
            }
        }

        clampAllInputs();
    }
}
