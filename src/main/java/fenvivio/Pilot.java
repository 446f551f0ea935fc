package fenvivio;

/**
 * Holds one pilot read from a dossier file; all values are kept as the strings read from the file,
 * apart from two flags.
 */
public class Pilot {
    
    private String rank;
    private String fName;
    private String sName;
    private String claims;
    private String kills;
    private String status;
    private String wounded;
    private String onleave;
    private String reputation;
    private String skill;
    private String morale;
    private String bDay;
    private String bMonth;
    private String bYear;
    private String descr;
    private String photo;
    private String missions;
    private String enlisted;
    private String birthPlace;
    private String medal1;
    private String medal2;
    private String medal3;
    private String medal4;
    private String medal5;
    private String medal6;
    private String flminutes;
    private String prestige;
    /**
     * Set from the constructor only; the loader in FenviVio always passes true here.
     */
    private boolean isPlayer;
    /**
     * The loader in FenviVio always passes false here.
     */
    private boolean isWingman;
    private String pNum;
    private String region;
    private String acft;
    private String country;
    private String sqphoto;
    private String rFired;
    private String rHit;
    private String bFired;
    private String bHit;
    private String rocFired;
    private String rocHit;
    private String afield;
    private String unit;
    private String date;

    /**
     * @return the claims
     */
    public String getClaims() {
        return claims;
    }

    /**
     * @return the sqphoto
     */
    public String getSqphoto() {
        return sqphoto;
    }
    
    /**
     * @return the kills
     */
    public String getKills() {
        return kills;
    }

    /**
     * @return the status
     */
    public String getStatus() {
        return status;
    }

    /**
     * @return the wounded
     */
    public String getWounded() {
        return wounded;
    }

    /**
     * @return the onleave
     */
    public String getOnleave() {
        return onleave;
    }

    /**
     * @return the reputation
     */
    public String getReputation() {
        return reputation;
    }

    /**
     * @return the skill
     */
    public String getSkill() {
        return skill;
    }

    /**
     * @return the morale
     */
    public String getMorale() {
        return morale;
    }

    /**
     * @return the bDay
     */
    public String getbDay() {
        return bDay;
    }

    /**
     * @return the bMonth
     */
    public String getbMonth() {
        return bMonth;
    }

    /**
     * @return the bYear
     */
    public String getbYear() {
        return bYear;
    }

    /**
     * @return the descr
     */
    public String getDescr() {
        return descr;
    }

    /**
     * @return the photo
     */
    public String getPhoto() {
        return photo;
    }

    /**
     * @return the missions
     */
    public String getMissions() {
        return missions;
    }

    /**
     * @return the enlisted
     */
    public String getEnlisted() {
        return enlisted;
    }

    /**
     * @return the birthPlace
     */
    public String getBirthPlace() {
        return birthPlace;
    }

    /**
     * @return the medal1
     */
    public String getMedal1() {
        return medal1;
    }

    /**
     * @return the medal2
     */
    public String getMedal2() {
        return medal2;
    }

    /**
     * @return the medal3
     */
    public String getMedal3() {
        return medal3;
    }

    /**
     * @return the medal4
     */
    public String getMedal4() {
        return medal4;
    }

    /**
     * @return the medal5
     */
    public String getMedal5() {
        return medal5;
    }

    /**
     * @return the medal6
     */
    public String getMedal6() {
        return medal6;
    }

    /**
     * @return the flminutes
     */
    public String getFlminutes() {
        return flminutes;
    }

    /**
     * @return the prestige
     */
    public String getPrestige() {
        return prestige;
    }

    /**
     * @return the isPlayer
     */
    public boolean isIsPlayer() {
        return isPlayer;
    }

    /**
     * @return the isWingman
     */
    public boolean isIsWingman() {
        return isWingman;
    }

    /**
     * @return the region
     */
    public String getRegion() {
        return region;
    }

    /**
     * @return the afield
     */
    public String getAfield() {
        return afield;
    }

    /**
     * @return the unit
     */
    public String getUnit() {
        return unit;
    }

    /**
     * @return the date
     */
    public String getDate() {
        return date;
    }

    /**
     * @return the country
     */
    public String getCountry() {
        return country;
    }

    /**
     * Argument order differs from the field order: afield comes before region and unit, and date
     * before country; callers must follow this signature.
     */
    public Pilot(String rank, String fName, String sName, String claims, String kills, String status, String wounded, String onleave, String reputation, String skill, String morale, String bDay, String bMonth, String bYear, String descr, String photo, String missions, String enlisted, String birthPlace, String medal1, String medal2, String medal3, String medal4, String medal5, String medal6, String flminutes, boolean isPlayer, boolean isWingman, String pNum, String afield, String region, String unit, String acft, String date, String country, String sqphoto, String rFired, String rHit, String bFired, String bHit, String rocFired, String rocHit) {
        this.rank = rank;
        this.fName = fName;
        this.sName = sName;
        this.claims = claims;
        this.kills = kills;
        this.status = status;
        this.wounded = wounded;
        this.onleave = onleave;
        this.reputation = reputation;
        this.skill = skill;
        this.morale = morale;
        this.bDay = bDay;
        this.bMonth = bMonth;
        this.bYear = bYear;
        this.descr = descr;
        this.photo = photo;
        this.missions = missions;
        this.enlisted = enlisted;
        this.birthPlace = birthPlace;
        this.medal1 = medal1;
        this.medal2 = medal2;
        this.medal3 = medal3;
        this.medal4 = medal4;
        this.medal5 = medal5;
        this.medal6 = medal6;
        this.flminutes = flminutes;
        
        this.isPlayer = isPlayer;
        this.isWingman = isWingman;
        // pNum is part of the claims file name built in KillsLog.saveKillReport, so changing it
        // changes which file is written.
        this.pNum = pNum;
        this.afield = afield;
        this.region = region;
        this.unit = unit;
        this.acft = acft;
        this.date = date;
        this.country = country;
        this.sqphoto = sqphoto;
        this.rFired = rFired;
        this.rHit = rHit;
        this.bFired= bFired;
        this.bHit = bHit;
        this.rocFired = rocFired;
        this.rocHit = rocHit;
    }

    /**
     * @return the acft
     */
    public String getAcft() {
        return acft;
    }

    /**
     * @return the rank
     */
    public String getRank() {
        return rank;
    }

    /**
     * @return the fName
     */
    public String getfName() {
        return fName;
    }

    /**
     * @return the sName
     */
    public String getsName() {
        return sName;
    }

    /**
     * @return the pNum
     */
    public String getpNum() {
        return pNum;
    }

    /**
     * @param rank the rank to set
     */
    public void setRank(String rank) {
        this.rank = rank;
    }

    /**
     * @param fName the fName to set
     */
    public void setfName(String fName) {
        this.fName = fName;
    }

    /**
     * @param sName the sName to set
     */
    public void setsName(String sName) {
        this.sName = sName;
    }

    /**
     * @param pNum the pNum to set
     */
    public void setpNum(String pNum) {
        this.pNum = pNum;
    }
    
    public String fullName(){
        // Null parts appear as "null" because string concatenation turns null into that text.
        return rank + " " + fName + " " + sName;
    }

    /**
     * @return the rFired
     */
    public String getrFired() {
        return rFired;
    }

    /**
     * @return the rHit
     */
    public String getrHit() {
        return rHit;
    }

    /**
     * @return the bFired
     */
    public String getbFired() {
        return bFired;
    }

    /**
     * @return the bHit
     */
    public String getbHit() {
        return bHit;
    }

    /**
     * @return the rocFired
     */
    public String getRocFired() {
        return rocFired;
    }

    /**
     * @return the rocHit
     */
    public String getRocHit() {
        return rocHit;
    }
    
}
