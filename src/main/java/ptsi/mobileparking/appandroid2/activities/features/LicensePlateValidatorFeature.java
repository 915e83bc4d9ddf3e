/*
 * Switches a fragment's license-plate input between a group of split plate fields and a single
 * free-text field each time an image button is clicked. The current mode lives in the public
 * static flag isEuroSpecRestrictionActive, so it is shared by every instance and can be read
 * elsewhere. setLicensePlateListener resets the flag to true and wires the button, so the
 * fragment's view must already exist. Each click clears all four plate fields, then flips the
 * flag, the button icon and which input is visible.
 */
package ptsi.mobileparking.appandroid2.activities.features;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import ptsi.mobileparking.appandroid2.activities.R;

public class LicensePlateValidatorFeature {

	/**
	 * True while the split plate fields are the active input, false while the free-text field is.
	 */
	public static boolean isEuroSpecRestrictionActive;

	
	public void setLicensePlateListener(final Fragment fragment){
    	View.OnClickListener vocl =  getChangeValidationSchemeListener(fragment);
    	// Only the flag is set here, not visibility, so the layout must start with the split
    	// fields shown for the flag and the screen to agree.
    	isEuroSpecRestrictionActive = true;
    	ImageButton imgbtn_license_Plate_Validation_Scheme = (ImageButton)fragment.getView().findViewById(R.id.imgbtn_license_Plate_Validation_Scheme);
    	imgbtn_license_Plate_Validation_Scheme.setOnClickListener(vocl);
	}
	
	private View.OnClickListener getChangeValidationSchemeListener(final Fragment fragment) {

		// Looked up once when the listener is built; fragment.getView() must be non-null at that
		// point.
		final ImageButton imgbtn_license_Plate_Validation_Scheme = (ImageButton)fragment.getView().findViewById(R.id.imgbtn_license_Plate_Validation_Scheme);
		
		return new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((EditText)fragment.getView().findViewById(R.id.txtRegistrationPlate)).setText("");
				((EditText)fragment.getView().findViewById(R.id.et_plate1)).setText("");
				((EditText)fragment.getView().findViewById(R.id.et_plate2)).setText("");
				((EditText)fragment.getView().findViewById(R.id.et_plate3)).setText("");
				
				// All fields were cleared above, so text typed in one mode never carries over to
				// the other.
				if(isEuroSpecRestrictionActive) {
					//Switch to the free-text plate field
					isEuroSpecRestrictionActive = false;
					imgbtn_license_Plate_Validation_Scheme.setImageResource(R.drawable.btn_matricula);
					((LinearLayout)fragment.getView().findViewById(R.id.licenceplate_pt)).setVisibility(View.GONE);
					((EditText)fragment.getView().findViewById(R.id.txtRegistrationPlate)).setVisibility(View.VISIBLE);
				}
				else {
					//Switch to the split Portuguese plate fields
					isEuroSpecRestrictionActive = true;
					imgbtn_license_Plate_Validation_Scheme.setImageResource(R.drawable.btn_keyboard);
					((LinearLayout)fragment.getView().findViewById(R.id.licenceplate_pt)).setVisibility(View.VISIBLE);
					((EditText)fragment.getView().findViewById(R.id.txtRegistrationPlate)).setVisibility(View.GONE);
				}
			}
		};
	}
}
