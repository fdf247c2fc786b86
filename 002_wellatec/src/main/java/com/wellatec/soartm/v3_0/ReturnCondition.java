/*
 * Holds one return condition for XML binding: a return code, a nested Tier2Condition and an
 * optional list of back end service details. The constructor creates an empty Tier2Condition, so
 * getTier2Condition returns an object until null is set. The details list stays null until the
 * first add. Every add overload builds a BackEndServiceDetails and passes it to the single-object
 * add, which creates the ArrayList on demand. The Throwable overloads store the whole printed
 * stack trace as the message text.
 */
package com.wellatec.soartm.v3_0;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Field access makes JAXB read and write the fields directly rather than the getters, and
 * propOrder fixes the output element order: return code, tier 2 condition, then service details.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ReturnCondition", propOrder = { "returnCode",
        "tier2Condition", "backEndServiceDetails" })
public class ReturnCondition {
	@XmlElement(required = true, nillable = true)
	protected String returnCode;

	@XmlElement(required = true, nillable = true)
	protected Tier2Condition tier2Condition;

	// Not required, so a condition with no details is valid; the field stays null until an add
	// call creates the list.
	@XmlElement(required = false, nillable = true)
	protected List<BackEndServiceDetails> backEndServiceDetails;

    /**
     * constructor for default return condition, adds a new empty tier 2 object.
     * The back end service details list is created on the first add.
     */

	public ReturnCondition() {
	    this.tier2Condition = new Tier2Condition();
	}



	public String getReturnCode() {
		return returnCode;
	}

	public void setReturnCode(String value) {
		this.returnCode = value;
	}

	public Tier2Condition getTier2Condition() {
		return tier2Condition;
	}

	public void setTier2Condition(Tier2Condition value) {
		this.tier2Condition = value;
	}

	/**
	 * List of back end service details, minOccurs=0 maxOccurs="unbounded"
	 * 
	 * @see BackEndServiceDetails
	 * 
	 * @return List<BackEndServiceDetails>, or null if nothing was added yet
	 */
	public List<BackEndServiceDetails> getBackEndServiceDetails() {
		// Hands back the field itself, so changes the caller makes to the list show up in this
		// object.
		return backEndServiceDetails;
	}

	/** add a back end service in one call */
	public void addBackEndServiceDetails(BackEndServiceDetails besd) {
		// Only the first add creates the list; after that entries are appended in call order. A
		// null argument is stored as a null element.
		if(backEndServiceDetails == null ) {
		    backEndServiceDetails = new ArrayList<BackEndServiceDetails>();
		    backEndServiceDetails.add(besd);
		} else {
            backEndServiceDetails.add(besd);
		}
	}

	/** convenience */
    public void addBackEndServiceDetails(String programName, String messageCode, String messageText) {
        BackEndServiceDetails besd = new BackEndServiceDetails();
        besd.setProgramName(programName);
        besd.setMessageCode(messageCode);
        besd.setMessageText(messageText);
        this.addBackEndServiceDetails(besd);
    }

    /** convenience - no message code, free text */
    public void addBackEndServiceDetails(String sourceProgramName, String messageText) {
        BackEndServiceDetails besd = new BackEndServiceDetails();
        besd.setProgramName(sourceProgramName);
        besd.setMessageText(messageText);
        this.addBackEndServiceDetails(besd);
    }


	/** convenience - empty back end service details */
	public BackEndServiceDetails addBackEndServiceDetails() {
		// Returns the entry already placed in the list, so the caller can fill in its fields
		// afterwards.
		BackEndServiceDetails besd = new BackEndServiceDetails();
		this.addBackEndServiceDetails(besd);
		return besd;
	}

	/** convenience */
	public void addBackEndServiceDetails(String sourceProgram, Throwable throwable) {
		BackEndServiceDetails besd = new BackEndServiceDetails();
		besd.setProgramName(sourceProgram);

		// With a null throwable the entry keeps only the program name and has no message text.
		if (throwable != null) {
			StringWriter writer = new StringWriter();
			// The printed trace spans several lines and includes any causes, and all of it becomes
			// the message text.
			throwable.printStackTrace(new PrintWriter(writer));

			besd.setMessageText(writer.toString());
		}

		this.addBackEndServiceDetails(besd);
	}

	/** convenience */
    public void addBackEndServiceDetails(Throwable throwable) {
        // Same as the two-argument Throwable overload, except that no program name is set.
        BackEndServiceDetails besd = new BackEndServiceDetails();

        if (throwable != null) {
            StringWriter writer = new StringWriter();
            throwable.printStackTrace(new PrintWriter(writer));

            besd.setMessageText(writer.toString());
        }

        this.addBackEndServiceDetails(besd);
    }
}
