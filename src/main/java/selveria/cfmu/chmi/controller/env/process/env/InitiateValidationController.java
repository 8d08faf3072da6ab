package selveria.cfmu.chmi.controller.env.process.env;

import java.util.List;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.cua.domain.env.process.EnvValidationJobSpec;

/**
 * The window initiating ENV validation services, as seen by its tasks.
 */
public interface InitiateValidationController {

    void displayPrevalDRList(List<ChmiDataRelease> drList);

    /**
     * Takes no list, unlike displayPrevalDRList.
     */
    void updatePrevalDRList();

    /**
     * The results come as plain strings, one per list entry.
     */
    void displayEnvValResults(List<String> validationResult);

    void setEnvValServices(List<EnvValidationJobSpec> jobSpecList);
}
