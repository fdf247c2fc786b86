/*
 * Decides whether a SOARTM response counts as failed by reading the overall return condition in
 * its response header. A missing message, header or return code counts as an error. When the
 * overall condition is absent but secondary conditions exist, the header first derives an overall
 * condition from them and the check runs again. The return code string is parsed to an int, and
 * any value other than 0 or 4 is treated as an error.
 */
package com.wellatec.dsfj.soartm.util;

import com.wellatec.soartm.v3_0.ResponseMessage;
import com.wellatec.soartm.v3_0.ReturnCondition;

import java.util.List;

public abstract class SoartmBaseHelper {

    
    /**
     * Returns true for an error and false when the overall code is 0 or 4; it may change the
     * response by deriving its overall return condition.
     */
    public boolean hasErrors(ResponseMessage responseMessage){
    	boolean result = false;
		if (null == responseMessage || responseMessage.getResponseHeader() == null) {
			result = true;
		} else {
			// The -1 starting value never reaches the final check, because every branch below
			// replaces it with a parsed value or 16.
			int returnCodeInt = -1;
			ReturnCondition overAllReturnCondtion = responseMessage.getResponseHeader().getOverallReturnCondition();
			if (null == overAllReturnCondtion) {
				List<ReturnCondition> secondaryConditions = responseMessage.getResponseHeader().getSecondaryReturnCondition();
				if (null != secondaryConditions && secondaryConditions.size() > 0) {
					// Fills in the overall condition from the secondary ones, then evaluates the
					// same message again so the branch below applies.
					responseMessage.getResponseHeader().deriveOverAllReturnCondition();
					result =  hasErrors(responseMessage);
				} else {
					result = true;
				}
			}else{
				try {
		            if (null != overAllReturnCondtion.getReturnCode() ) {
		            	// The trim removes the leading space in codes such as " 0" and " 8"; a
		            	// non-numeric code makes parseInt throw and is handled in the catch as 16.
		            	returnCodeInt =  Integer.parseInt(overAllReturnCondtion.getReturnCode().trim());
		            	 // Any number outside 0, 4, 8 and 16, for example 12, is treated as a
		            	 // system error (16).
		            	 if(    returnCodeInt != Literals.SUCCESSFUL_RETURN_CODE_INT
		                		&& returnCodeInt != Literals.SUCCESSFUL_WITH_WARNING_RETURN_CODE_INT
		                		&& returnCodeInt != Literals.APPLICATION_ERROR_RETURN_CODE_INT
		                		&& returnCodeInt != Literals.SYSTEM_ERROR_RETURN_CODE_INT){
		                        	returnCodeInt = Literals.SYSTEM_ERROR_RETURN_CODE_INT;
		                        }
		            	
		            	} else {
		            		returnCodeInt = Literals.SYSTEM_ERROR_RETURN_CODE_INT;
		            	}
		        	
		        } catch (NumberFormatException nfEx) {
		        	//Do nothing and set return Code to be System Error , because of which error will be added
		        	returnCodeInt = Literals.SYSTEM_ERROR_RETURN_CODE_INT;
		        }
				
				// Only 0 and 4 mean no errors: " 4" gives false, while " 8", "16", a null code or
				// "abc" give true.
				if( returnCodeInt != Literals.SUCCESSFUL_RETURN_CODE_INT
					&& returnCodeInt != Literals.SUCCESSFUL_WITH_WARNING_RETURN_CODE_INT){
					result = true;
				}else{
					result =  false;
				}
			  
			}
		}
		
		return result;
    }
 
}
