/*
 * Holds the end conditions of a sequence item: a time value and whether the ENTER or SPACE key
 * ends it. analyzeEndCondition parses the item's endCondition text of the form ENDCONDITION(...)
 * and writes the result into this object and back into the item.
 */
package sop.seq;

import sop.gl.C;

public class EndConditionSet {

	public int time;
	public boolean enter;
	public boolean space;

	EndConditionSet() {
		time = C.iStdTDisplay;
		enter = true;
		space = true;
	}

	public EndConditionSet(SeqItem se) {
		time = se.getEndConditionTime();
		enter = se.getEndConditionENTER();
		space = se.getEndConditionSPACE();
	}

	public void analyzeEndCondition(SeqItem se) {

		// Strips the leading ENDCONDITION( and the last character, which is taken to be the
		// closing parenthesis. For example, ENDCONDITION(TIME=500;ENTERKEY) becomes
		// TIME=500;ENTERKEY.
		String parameterString = se.endCondition.substring("ENDCONDITION("
				.length(), se.endCondition.length() - 1);

		String[] parameter = { "", "", "" };
		String remainder = "";
		int hEndConditionTime = -1;
		boolean hEndConditionENTER = false;
		boolean hEndConditionSPACE = false;

		int psIndex;
		// Splits on ';' into at most three slots, and only when the first ';' is not at index 0.
		// For TIME=500;ENTERKEY, slot 0 gets TIME=500, no second ';' is found, and slot 2 gets
		// ENTERKEY.
		if ((psIndex = parameterString.indexOf(";")) > 0) {
			parameter[0] = parameterString.substring(0, psIndex);
			remainder = parameterString.substring(psIndex + 1);
			if (remainder.length() > 1
					&& (psIndex = remainder.indexOf(";")) > 0) {
				parameter[1] = remainder.substring(0, psIndex);
				remainder = remainder.substring(psIndex + 1);
			}
			parameter[2] = remainder;
		}

		else {
			parameter[0] = parameterString;
		}

		for (int i = 0; i < 3; i++) {
			// A bare TIME, or a TIME= value that is not a number, falls back to the item's
			// duration. Unknown tokens are ignored, and with no TIME token the time stays -1.
			if (parameter[i].startsWith("TIME")) {
				if (parameter[i].startsWith("TIME=")) {
					try {
						hEndConditionTime = Integer.parseInt(parameter[i]
								.substring("TIME=".length()));
					} catch (NumberFormatException e) {
						hEndConditionTime = se.duration;
					}
				} else
					hEndConditionTime = se.duration;
			} else if (parameter[i].equals("ENTERKEY")) {
				hEndConditionENTER = true;
			} else if (parameter[i].equals("SPACEKEY")) {
				hEndConditionSPACE = true;
			}
		}
		{
			time = hEndConditionTime;
			enter = hEndConditionENTER;
			space = hEndConditionSPACE;
			se.endConditionENTER = enter;
			se.endConditionSPACE = space;
			se.endConditionTime = time;
		}

	}

}
