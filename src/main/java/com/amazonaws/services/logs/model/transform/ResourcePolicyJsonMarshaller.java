/*
 * Writes a ResourcePolicy as one JSON object to an AwsJsonWriter, adding a key only for each field
 * that is non-null. Callers can reach a single shared marshaller through getInstance, which
 * creates it on first use.
 */
package com.amazonaws.services.logs.model.transform;

import com.amazonaws.services.logs.model.ResourcePolicy;
import com.amazonaws.util.json.AwsJsonWriter;

/**
 * ResourcePolicy JSON Marshaller
 */
class ResourcePolicyJsonMarshaller {

    /**
     * Starts as null and is set on the first getInstance call; later calls return the same object.
     */
    private static ResourcePolicyJsonMarshaller instance;

    public static ResourcePolicyJsonMarshaller getInstance() {
        if (instance == null) instance = new ResourcePolicyJsonMarshaller();
        return instance;
    }

    /**
     * Marshal the given parameter object, and output to an AwsJsonWriter
     */
    public void marshall(ResourcePolicy resourcePolicy, AwsJsonWriter jsonWriter) throws Exception {
        // The object is always opened and closed, so a policy with every field null still yields
        // an empty object {}; a null resourcePolicy throws NullPointerException at the first
        // getter.
        jsonWriter.beginObject();

        // Each field is checked separately, so a policy with only a name set writes just
        // {"policyName": ...} with no null-valued keys.
        if (resourcePolicy.getPolicyName() != null) {
            String policyName = resourcePolicy.getPolicyName();
            jsonWriter.name("policyName");
            jsonWriter.value(policyName);
        }
        if (resourcePolicy.getPolicyDocument() != null) {
            String policyDocument = resourcePolicy.getPolicyDocument();
            jsonWriter.name("policyDocument");
            jsonWriter.value(policyDocument);
        }
        if (resourcePolicy.getLastUpdatedTime() != null) {
            Long lastUpdatedTime = resourcePolicy.getLastUpdatedTime();
            jsonWriter.name("lastUpdatedTime");
            jsonWriter.value(lastUpdatedTime);
        }
        jsonWriter.endObject();
    }

    public ResourcePolicyJsonMarshaller() {}

}
