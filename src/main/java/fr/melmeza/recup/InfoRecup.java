/*
 * getUrl names the JSON source; BuildObject fills the object from its reply.
 */
package fr.melmeza.recup;

import org.json.JSONObject;

public interface InfoRecup {

	public String getUrl(String id);

	public void BuildObject(JSONObject json);
}
