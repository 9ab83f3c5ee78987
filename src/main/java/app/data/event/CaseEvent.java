/*
 * Event that carries a Case object, stored exactly as it was passed in.
 */
package app.data.event;

import com.daldator.rtvo.data.model.Case;

public class CaseEvent extends BaseEvent {

    public Case caseData;

    public CaseEvent(Case caseData) {
        this.caseData = caseData;
    }
}
