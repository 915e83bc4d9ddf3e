/*
 * Rewrites the text of a licence plate field as it is typed. It keeps only upper-cased letters and
 * digits and groups them in pairs with hyphens, as in XX-XX-XX, dropping anything after six
 * characters. onTextChanged records whether the last edit removed exactly one character.
 * afterTextChanged uses that flag, together with the last text it wrote, to handle backspacing
 * over a hyphen, and it detaches itself while writing the new text back. Formatting can be turned
 * off through the restriction flag, which the constructor sets to true.
 */
package ptsi.mobileparking.appandroid2.activities.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.Locale;

public class LicencePlateEuroFormatTextWatcher implements TextWatcher  {

    private EditText editTextField;

    /**
     * These are per instance, so each field keeps its own internal-change flag and last formatted
     * text.
     */
    private Boolean isInternalChnage = false;
    private String lastInput = "";
    private Boolean restrictLicensePlateInputToEuroSpec;
    /**
     * Set in onTextChanged and read in the afterTextChanged call that follows for the same edit.
     */
    private boolean isDelete;

    public LicencePlateEuroFormatTextWatcher(EditText editTextField) {
        this.editTextField = editTextField;
        this.setRestrictLicensePlateInputToEuroSpec(true);
    }

    public void afterTextChanged(Editable s) {

        // When a single-character delete empties the field, the text is left as is and lastInput
        // keeps its previous value.
        if(s.length() == 0 && isDelete){
            return;
        }

        // check allows internal change
        if (isInternalChnage.equals(false)) {
            // With the restriction off, user input is passed through untouched.
            if (this.restrictLicensePlateInputToEuroSpec.equals(false)) {
                return;
            }
            // remove non alphanumeric characters from input
            String originalText = s.toString();

            Locale locale = Locale.getDefault();

            // Because the filter runs after upper-casing, letters outside A-Z, such as accented
            // ones, are removed rather than kept.
            originalText = originalText.toUpperCase(locale).replaceAll("-", "").replaceAll("[^a-zA-Z0-9]", "");  // clear hifen chars and non alphanumeric

            String part1 = "";
            String part2 = "";
            String part3 = "";

            // Get max of 6 characters for formatting
            if (originalText.length() <= 2) {
                // For example, "ab12c" becomes "AB12C" and splits into AB, 12 and C, giving
                // "AB-12-C". "ab1234xyz" is cut to "AB-12-34".
                part1 = originalText.substring(0).toUpperCase(locale);
            } else if (originalText.length() <= 4) {
                part1 = originalText.substring(0, 2).toUpperCase(locale);
                part2 = originalText.substring(2).toUpperCase(locale);
            } else if (originalText.length() <= 6) {
                part1 = originalText.substring(0, 2).toUpperCase(locale);
                part2 = originalText.substring(2, 4).toUpperCase(locale);
                part3 = originalText.substring(4).toUpperCase(locale);
            } else {
                part1 = originalText.substring(0, 2).toUpperCase(locale);
                part2 = originalText.substring(2, 4).toUpperCase(locale);
                part3 = originalText.substring(4, 6).toUpperCase(locale);
            }

            StringBuilder builder = new StringBuilder();

            // build the string with hifen inbetween parts
            if (part1.length() > 0) {
                builder.append(part1);
            }
            // A hyphen follows a group only once that group is full. Typing "AB" therefore already
            // shows "AB-", ready for the next pair.
            if (part1.length() >= 2) {
                builder.append("-");
            }
            if (part2.length() > 0) {
                builder.append(part2);
            }
            if (part2.length() >= 2) {
                builder.append("-");
            }
            if (part3.length() > 0) {
                builder.append(part3);
            }

            // A trailing hyphen with the same length as the last written text means the user
            // deleted the hyphen and formatting put it back. Two characters are then removed. For
            // example, "AB-" backspaced to "AB" is rebuilt as "AB-" (length 3, matching lastInput)
            // and becomes "A".
            if(builder.length() > 0 && builder.substring(builder.length() - 1,  builder.length()).equals("-") && builder.length() == lastInput.length()){
                builder.delete(builder.length() - 2, builder.length());
            }

            // set flag for internal change
            isInternalChnage = true;
            // set text to the editableTextField
            editTextField.removeTextChangedListener(this);
            editTextField.setText(builder.toString());
            editTextField.setSelection(builder.length());
            // Stores the written text for the hyphen-deletion check on the next edit.
            lastInput = builder.toString();

            editTextField.addTextChangedListener(this);
            isInternalChnage = false;

        } else {
            // set flag for internal change
            isInternalChnage = false;
        }

    }

    public void beforeTextChanged(CharSequence s,
                                  int start, int count, int after) {
        // nothing to do
    }

    public void onTextChanged(CharSequence s,
                              int start, int before, int count) {

        // Only a one-character removal counts as a delete. Removing a selection of several
        // characters, or any insertion, clears the flag.
        if(before == 1 && count == 0){
            isDelete = true;
        }else{
            isDelete = false;
        }

    }

    public Boolean getRestrictLicensePlateInputToEuroSpec() {
        return restrictLicensePlateInputToEuroSpec;
    }

    public void setRestrictLicensePlateInputToEuroSpec(Boolean restrictLicensePlateInputToEuroSpec) {
        this.restrictLicensePlateInputToEuroSpec = restrictLicensePlateInputToEuroSpec;
    }
}
