/*
 * Holds an error response that Gson fills from the IsError, ErrorTextAdditional and ErrorCodes
 * keys. It turns that response into display text by looking up each code as a string resource in
 * the app's own package.
 */
package com.gallara.rxlocal.service.contract;

import android.content.Context;
import android.content.res.Resources;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ServiceResult {
	@SerializedName("IsError")
	public boolean isError;
	@SerializedName("ErrorTextAdditional")
	public String errorAdditionalText;
	@SerializedName("ErrorCodes")
	public List<Integer> errorCodes;
		
	public String stringForErrors(Context context) {
		StringBuilder sb = new StringBuilder();
		int errorResID = 0;

		// Each matched code adds one line. For example, code 7 looks up "error_7" and appends its
		// text plus a newline. An unmatched name gives id 0, and getString(0) throws
		// Resources.NotFoundException, which is caught here so that code is skipped.
		for(int errorCode : this.errorCodes) {
			try {
				// Negative codes map to resource names like "error_neg1"
				String errorStrCode = "error_" + (errorCode < 0 ? "neg" + (errorCode * -1) : errorCode);
				
				errorResID = context.getResources().getIdentifier(errorStrCode, "string", context.getPackageName());
				sb.append(context.getResources().getString(errorResID));
				sb.append("\n");
			} catch(Resources.NotFoundException nfex) {
				nfex.printStackTrace();
			}
		}

		// The extra text starts on a new line, so after matched codes it follows a blank line.
		if(errorAdditionalText != null && errorAdditionalText.length() > 0) {
			sb.append("\n" + errorAdditionalText);
		}
		
		return sb.toString();
	}
}
