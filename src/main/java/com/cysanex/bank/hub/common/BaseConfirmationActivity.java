/*
 * Abstract base for a confirmation step. onCreate reads the reference and amount extras, sets a
 * first-level connected header that the subclass decorates, binds the views and lets the subclass
 * fill the extra-information area. refreshSessionData attaches the back button's listener, which
 * leaves through finishWithHubName using the subclass's target route. The system back key is
 * ignored.
 */
package com.cysanex.bank.hub.common;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.cysanex.bank.R;
import com.cysanex.bank.business.repositories.PubAppRepository;
import com.cysanex.bank.common.activity.BaseActivity;
import com.cysanex.bank.common.di.applicationmode.scope.ApplicationModeManager;
import com.cysanex.bank.common.header.HeaderView;
import com.cysanex.bank.common.view.CustomButton;
import com.cysanex.bank.common.view.CustomFontTextView;

import kotlin.Lazy;
import org.koin.java.KoinJavaComponent;

public abstract class BaseConfirmationActivity extends BaseActivity {
	
	public CustomButton backButton;
	public CustomFontTextView checkText;
	public LinearLayout extraInfoLayout;
	public HeaderView header2;
	public String reference;
	public String amount;
	public Lazy<ApplicationModeManager> scopeLazy;

	public BaseConfirmationActivity() {
		// Resolves the repository from the application mode scope; the instance itself is not kept
		PubAppRepository repository = (PubAppRepository) (scopeLazy = KoinJavaComponent.inject(ApplicationModeManager.class))
				.getValue().getCurrentScope().get(PubAppRepository.class);
	}
	
	@Override
	public int getLayoutResId() {
		return R.layout.activity_common_confirmation;
	}

	@Override
	public void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		// Without extras, reference and amount stay null, so subclasses reading them must allow
		// for that.
		if (getIntent() != null && getIntent().getExtras() != null) {
			this.reference = getIntent().getExtras().getString("reference");
			this.amount = getIntent().getExtras().getString("MONTANT");
		}
		
		setHeaderLevel(HeaderLevel.FIRSTLEVEL_CONNECTED, 0, 0);
		this.header2 = getHeader();
		// setupHeader is only called when the base activity provides a header.
		if (header2 != null) {
			setupHeader();
			header2.setTitleVisible(true);
		}

		// bindViews must come before fillExtraInfo, otherwise the subclass would receive a null
		// layout.
		bindViews();
		this.fillExtraInfo(extraInfoLayout);
		this.onSessionRefresh();
	}

	
	public final void bindViews(){
		extraInfoLayout = (LinearLayout) findViewById(R.id.extra_information_layout);
		backButton = (CustomButton) findViewById(R.id.templateEtape3RevenirAMonCompte);
		checkText = (CustomFontTextView) findViewById(R.id.template_etape_3_check_texte);
	}

	@Override
	public void refreshSessionData() {
		// The listener is only attached when the layout contains the back button view.
		if(backButton != null){
			backButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					onButtonClicked();
				}
			});
		}
	}
	
	public void onButtonClicked(){
		finishWithHubName(getTargetRoute());
	}
	
   public abstract String getTargetRoute();
   public abstract void setupHeader();
   /**
    * Receives extraInfoLayout, which is null if the layout lacks extra_information_layout.
    */
   public abstract void fillExtraInfo(LinearLayout layout);
   
   @Override
	public void onBackPressed() {
		/**
		 * Disabled for this screen.
		 */
	}
}
