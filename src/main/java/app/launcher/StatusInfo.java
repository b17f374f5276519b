/*
 * Abstract accessors for a status code, its description and a name.
 */
package app.launcher;

public abstract class StatusInfo
{
    public abstract int getStatusCode();
    
    public abstract String getDescription();
    
    public abstract String getName();
}
