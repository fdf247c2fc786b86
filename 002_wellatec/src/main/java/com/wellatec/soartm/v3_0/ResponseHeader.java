/*
 * Extends the common header with an overall return condition and a list of secondary ones.
 * addReturnCondition records conditions: the first becomes the overall one, and any later one
 * moves everything into the secondary list and clears the overall. deriveOverAllReturnCondition
 * must then be called to rebuild the overall from the list, ranking the codes 0, 4, 8 and 16 and
 * taking conditions from GeneralNamespaceFactory. toString adds a readable summary of both fields
 * after the common header dump.
 */
package com.wellatec.soartm.v3_0;

import com.wellatec.dsfj.soartm.util.GeneralNamespaceFactory;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Elements specific to the response header.
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ResponseHeader", propOrder = {
    "overallReturnCondition",
    "secondaryReturnCondition"
})
public class ResponseHeader extends CommonHeader {
	
	// Both fields start null, which is the state addReturnCondition checks for before treating a
	// condition as the first one.
	public ResponseHeader() {
    	super();
   	 overallReturnCondition = null;
   	 secondaryReturnCondition = null;
    }
	
	// Return code levels in rising severity. deriveOverAllReturnCondition compares them
	// numerically, so a larger value always outranks a smaller one.
	private static final int SUCCESSFUL_RETURN_CODE_INT = 0;
    private static final int SUCCESSFUL_WITH_WARNING_RETURN_CODE_INT = 4;
    private static final int APPLICATION_ERROR_RETURN_CODE_INT = 8;
    private static final int SYSTEM_ERROR_RETURN_CODE_INT = 16;
    
    @XmlElement(required = true, nillable = true)
    protected ReturnCondition overallReturnCondition;
    // Stays null until a second condition is added, so the list only exists once two or more
    // conditions have been recorded.
    @XmlElement(required = true, nillable = true)
    protected List<ReturnCondition> secondaryReturnCondition;
   
    
    /**
     * Gets the value of the overallReturnCondition property.
     * 
     * @return
     *     possible object is
     *     {@link ReturnCondition }
     *     
     */
    public ReturnCondition getOverallReturnCondition() {
        return overallReturnCondition;
    }
    
    /**
     * Gets the value of the secondaryReturnCondition property.
     * 
     * <p>
     * Returns null if no secondary return condition has been added.
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ReturnCondition }
     * 
     * 
     */
    public List<ReturnCondition> getSecondaryReturnCondition() {
        // Returns the live list, or null if fewer than two conditions were added, so callers must
        // check for null.
        return this.secondaryReturnCondition;
    }
    
    /**
     * Adds a ReturnCondition object. 
     * If neither the overall return condition nor a secondary return condition is present, 
     * the specified rc will be added as overall return condition. 
     * Otherwise it will be added as secondary and the overall return condition is cleared.
     * @param rc
     * 
     */
    public void addReturnCondition( ReturnCondition rc) {
    	// The first condition becomes the overall one. Any later addition moves conditions into
    	// the secondary list and clears the overall, so it has to be re-derived. The condition
    	// that was first set as overall is moved into the list.
    	if ((overallReturnCondition == null)
                &&
                (secondaryReturnCondition == null)) {
            // A null rc leaves both fields null, so the next call again takes this branch and
            // becomes the overall condition.
            overallReturnCondition = rc;
       } else {
           if (secondaryReturnCondition == null) {
               secondaryReturnCondition = new ArrayList<ReturnCondition>();
               // The earlier overall condition is copied in first so the list keeps add order. For
               // example, adding A and then B gives the list [A, B] with a null overall.
               secondaryReturnCondition.add(overallReturnCondition);
           }
           secondaryReturnCondition.add(rc);
           // The overall is cleared because it no longer sums up the list;
           // deriveOverAllReturnCondition rebuilds it.
           overallReturnCondition = null;
      }
    }
    
    
           
    /**
     * Derives the overall return condition from the secondary return conditions,
     * if no overall return condition is set.
     */
    public void deriveOverAllReturnCondition() {
    	ReturnCondition rc = null;
        // An existing overall is kept. After a single add, the caller's condition stays in place
        // and is never replaced by a factory one.
        if (overallReturnCondition != null) {
        	return ;
        }
        // An empty list leaves the loop unrun, so the overall stays null.
        if (secondaryReturnCondition != null) {
        	int counter = 0;
        	// -1 means no code seen yet. Each branch fires only when the entry outranks the
        	// current level, or equals it for application errors.
        	int overAllCode = -1;
            for (ReturnCondition secondaryRC : secondaryReturnCondition) {
            	String returnCode = secondaryRC.getReturnCode();
            	int returnCodeInt = -1;
            	try {
            		if(returnCode != null) {
            			// Surrounding whitespace is trimmed, so " 4 " parses as 4.
            			returnCodeInt =  Integer.parseInt(returnCode.trim());
                	
 	               } else {
 	            	   returnCodeInt =  SYSTEM_ERROR_RETURN_CODE_INT;
 	               }
            		
            		if ((returnCodeInt != SUCCESSFUL_RETURN_CODE_INT)
            		&& (returnCodeInt != SUCCESSFUL_WITH_WARNING_RETURN_CODE_INT)
            		&& (returnCodeInt != APPLICATION_ERROR_RETURN_CODE_INT)
            		&& (returnCodeInt != SYSTEM_ERROR_RETURN_CODE_INT)) {
            		// Any number outside the four known levels, such as 5, counts as a system
            		// error, as do null and non-numeric codes.
            		returnCodeInt =  SYSTEM_ERROR_RETURN_CODE_INT;
            	}
            	
            	} catch (NumberFormatException nfEx) {
            		returnCodeInt =  SYSTEM_ERROR_RETURN_CODE_INT;
            	}
           	 // Success is chosen only while nothing has been seen. Any earlier code already ranks
           	 // at least as high.
           	 if ((SUCCESSFUL_RETURN_CODE_INT == returnCodeInt) && (overAllCode < SUCCESSFUL_RETURN_CODE_INT)) {
           		 rc = GeneralNamespaceFactory.CREATE_RC_SUCCESS_RS_00_00_SUCCESS();
           		overallReturnCondition = rc;
           		overAllCode = SUCCESSFUL_RETURN_CODE_INT;
           		 continue;
            } else if ((SUCCESSFUL_WITH_WARNING_RETURN_CODE_INT == returnCodeInt) && (overAllCode < SUCCESSFUL_WITH_WARNING_RETURN_CODE_INT)) {
	           	 rc = GeneralNamespaceFactory.CREATE_RC_SUCCESS_WARN_RS_01_00_SUCCESS_WARN();
	         	overallReturnCondition = rc;
	         	overAllCode = SUCCESSFUL_WITH_WARNING_RETURN_CODE_INT;
	           	 continue;
	        } else if ((APPLICATION_ERROR_RETURN_CODE_INT == returnCodeInt) && (overAllCode <= APPLICATION_ERROR_RETURN_CODE_INT)) {
	        	// The first application error gives the single-error condition, and any later one
	        	// gives the multiple-errors condition. For codes 8, 0, 8: the first 8 sets level
	        	// 8, the 0 is ignored, and the second 8 switches to multiple errors.
	        	if (counter == 0) {
	        		rc = GeneralNamespaceFactory.CREATE_RC_APP_ERROR_RS_06_00_APPLICATION_ERROR();
	        		counter++;
	        	} else {
	        		rc = GeneralNamespaceFactory.CREATE_RC_APP_ERROR_RS_06_09_MULTIPLE_ERRORS();
	        	}
	        	overAllCode = APPLICATION_ERROR_RETURN_CODE_INT;
	        	overallReturnCondition = rc;
	        	continue;
	        } else if ((SYSTEM_ERROR_RETURN_CODE_INT == returnCodeInt) && (overAllCode < SYSTEM_ERROR_RETURN_CODE_INT)) {
	             rc = GeneralNamespaceFactory.CREATE_RC_SYSTEM_ERROR_RS_09_00_NOTIIFY_SUPPORT();
	        	overallReturnCondition = rc;
	        	overAllCode = SYSTEM_ERROR_RETURN_CODE_INT;
	        	// A system error is the highest level, so the remaining entries cannot change the
	        	// result.
	        	break;
	        }    	
             }
        } else {
        	// Reached only when nothing, or only null, was added. An empty response then counts as
        	// success.
        	rc = GeneralNamespaceFactory.CREATE_RC_SUCCESS_RS_00_00_SUCCESS();
        	overallReturnCondition = rc;
        }
        
        
    }
    
 /*
     * Method to dump the values present in the response header object
     */
    public String  toString() {
        StringBuffer str = new StringBuffer();
        // Common header fields come first. This part ends lines with "\r\n", unlike the "\n" used
        // by the superclass.
        str.append(super.toString());
        
        //overAllRC
        ReturnCondition overAllRC = getOverallReturnCondition();
        
        if(overAllRC != null) {
            if(overAllRC.getReturnCode() != null) {
            	try {
            		// A parsed code matching one of the four levels gets its label, and any other
            		// number is marked unknown. A NumberFormatException from a non-numeric code is
            		// caught and reported as invalid instead of failing the dump.
            		int returnCodeInt =  Integer.parseInt(overAllRC.getReturnCode().trim());
            		if ( returnCodeInt == ResponseHeader.SUCCESSFUL_RETURN_CODE_INT) {
                    	str.append("OverAllCondition Return Code : " + overAllRC.getReturnCode()+ "Sucessful" + "\r\n");
                    } else if (returnCodeInt == ResponseHeader.SUCCESSFUL_WITH_WARNING_RETURN_CODE_INT) {
                    	str.append("OverAllCondition Return Code : " + overAllRC.getReturnCode()+ "Sucessful with warning" + "\r\n");
                    } else if (returnCodeInt == ResponseHeader.APPLICATION_ERROR_RETURN_CODE_INT) {
                    	str.append("OverAllCondition Return Code : " + overAllRC.getReturnCode()+ " Application error" + "\r\n");
                    } else if (returnCodeInt  == ResponseHeader.SYSTEM_ERROR_RETURN_CODE_INT) {
                    	str.append("OverAllCondition Return Code : " + overAllRC.getReturnCode()+ " System error" + "\r\n");
                    } else {
                    	str.append("OverAllCondition Return Code : " + overAllRC.getReturnCode()+ " Unknown condition" + "\r\n");
                    } 
            	} catch (NumberFormatException nfEx) {
            		    str.append("Return Code : " + overAllRC.getReturnCode()+ " Invalid return code" + "\r\n");
            	}
                    
            } else {
                str.append( "Return Code is null " + "\r\n");
            }
            // Prints the message text of each back-end detail attached to the overall condition.
            List<BackEndServiceDetails> backEndServiceDetails = overAllRC.getBackEndServiceDetails();
            if (backEndServiceDetails != null) {
            	for(BackEndServiceDetails backEndServiceDetail : backEndServiceDetails) {
            		String messageText = backEndServiceDetail.getMessageText();
                    str.append("OverAllCondition Message Text :" + messageText + "\r\n");
            	}
            }
        } else {
            str.append( "Overall return condition is null " + "\r\n");
            
        }
        
        List<ReturnCondition> secondaryConditions = getSecondaryReturnCondition();
        if(secondaryConditions != null) {
            for(ReturnCondition secondaryCon: secondaryConditions) {
            	// Only secondary entries that carry a tier-2 condition are printed; the rest are
            	// skipped.
            	if (secondaryCon.getTier2Condition() != null) {
            		String returnStatus =  secondaryCon.getTier2Condition().getReturnStatus();
            		String messageText = secondaryCon.getTier2Condition().getMessageText();
            		str.append( "SecondaryCondition Return Status :" + returnStatus + " Message Text" +messageText + "\r\n" );
            	}
            }
        }
        return  str.toString();
    }

}
