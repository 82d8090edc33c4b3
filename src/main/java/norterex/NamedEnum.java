package norterex;

/**
 * Base of enumerations whose constants print their name.
 */
public abstract class NamedEnum
{
    private final String name;


    protected NamedEnum(String name)
    {
        this.name = name;
    }


    @Override
    public String toString()
    {
        return name;
    }
}
